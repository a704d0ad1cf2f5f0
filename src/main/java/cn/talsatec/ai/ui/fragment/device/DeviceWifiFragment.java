/*
 * Runs a network check on a device screen and shows the result as a label, a hint text, an icon
 * and the host activity's wifi flag. onResume or a tap on the left button calls checkDevcieWifi,
 * which checks connectivity, fetches a test URL through DataManager and starts NetSpeedTimer. The
 * timer posts samples and an end message to SafeHandler, which averages the samples into
 * mCurrentNetSpeed and then calls checkEndSetUi. mStatus ties this to the lifecycle: onStop
 * cancels the request, the timer and pending messages, and onStart reruns a check that was cut
 * short.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.net.toolNetSpeed.NetSpeed;
import cn.talsatec.ai.net.toolNetSpeed.NetSpeedTimer;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.ui.activity.setting.device.DeviceActivity;
import cn.talsatec.ai.ui.widget.DeviceLineProgressView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.NetworkUtils;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceWifiFragment extends Fragment implements View.OnClickListener {
    /**
     * Sampling settings handed to NetSpeedTimer in onViewCreated as its frequency, first delay and
     * period.
     */
    private static final int NET_SPEED_SAMPLE_NUM = 30;
    private static final long NET_SPEED_SAMPE_FIRST_DELAY = 50L;
    private static final long NET_SPEED_SAMPE_PERIOD = 200L;

    private Button mLeftBtn, mRightBtn;

    private TextView mBlackboardTv, mResultTv;

    private ImageView mWifiProgressView;
    private AnimationDrawable mWifiProgressAnimate;

    private DeviceLineProgressView mLineProgressView;

    private NetSpeedTimer mNetSpeedTimer;
    private Subscription mUrlSubscription;
    /**
     * Running average of the samples, where -1 means no sample yet and any negative value is
     * reported as no network; each later check resets it to -1, and the first check relies on this
     * initial value.
     */
    private int mCurrentNetSpeed = -1;

    //0：开始 1：检测中 2：检测完毕
    private int mStatus = 0;

    public static DeviceWifiFragment newInstance(){
        return new DeviceWifiFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.w("leashenxx", "onCreateView");
        return inflater.inflate(R.layout.fragment_device_wifi, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBlackboardTv = view.findViewById(R.id.tv_blackboard);
        mResultTv = view.findViewById(R.id.tv_detect_result);
        mLeftBtn = view.findViewById(R.id.btn_left);
        mRightBtn = view.findViewById(R.id.btn_right_wifi);
        mWifiProgressView = view.findViewById(R.id.wifi_progress_view);
        mLineProgressView = view.findViewById(R.id.line_progress_view);
        // The layout's image must hold an AnimationDrawable or this cast fails; it animates while
        // a check is pending.
        mWifiProgressAnimate = (AnimationDrawable)mWifiProgressView.getDrawable();
        mWifiProgressAnimate.start();

        mLeftBtn.setOnClickListener(this::onClick);
        // The host activity handles the right button and must implement View.OnClickListener;
        // checkEndSetUi also casts it to DeviceActivity.
        mRightBtn.setOnClickListener((View.OnClickListener) getActivity());

        // The handler must exist before the timer, which gets it as the target for sample and end
        // messages.
        mHandler = new SafeHandler(this);
        mNetSpeedTimer = new NetSpeedTimer(getActivity(), new NetSpeed(), mHandler)
                .setDelayTime(NET_SPEED_SAMPE_FIRST_DELAY)
                .setPeriodTime(NET_SPEED_SAMPE_PERIOD)
                .setFrequency(NET_SPEED_SAMPLE_NUM);
    }

    /**
     * 检查完成
     */
    protected void checkEndSetUi(){
        // Sorts the averaged speed into bands: below 0 is no network, below 200 poor, below 500
        // fair, otherwise good. Only fair and good report wifi as good, and the two bad bands pass
        // their hint text to DeviceActivity; for example, an average of 350 shows the fair label
        // with the wifi_2 icon.
        mLeftBtn.setEnabled(true);
        mLeftBtn.setText("重新检测");
        mRightBtn.setEnabled(true);
        if(mWifiProgressAnimate != null){
            mWifiProgressAnimate.stop();
            // Clearing the reference marks the animation as finished, so onClick builds a new one
            // and onStart skips restarting it.
            mWifiProgressAnimate = null;
        }
        if(mCurrentNetSpeed < 0){
            mResultTv.setText("网络未连接");
            mBlackboardTv.setText("网络未连接, 请检查网络设置");
            mWifiProgressView.setImageDrawable(mWifiProgressView.getResources().getDrawable(R.mipmap.icon_device_wifi_bad));
            // isAdded guards the activity cast, so a result that arrives while detached only
            // updates the views.
            if(isAdded())((DeviceActivity)getActivity()).setWifiGood(false, mBlackboardTv.getText().toString());
        }else if (mCurrentNetSpeed < 200){
            mResultTv.setText("网络状态不佳");
            mBlackboardTv.setText("网络状态不佳，建议您切换网络。");
            mWifiProgressView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_device_wifi_bad));
            if(isAdded())((DeviceActivity)getActivity()).setWifiGood(false, mBlackboardTv.getText().toString());
        }else if (mCurrentNetSpeed < 500){
            mResultTv.setText("网络状态一般");
            mBlackboardTv.setText("建议您切换网络");
            mWifiProgressView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_device_wifi_2));
            if(isAdded())((DeviceActivity)getActivity()).setWifiGood(true, null);
        }else {
            mResultTv.setText("网络状态良好");
            mBlackboardTv.setText("宝贝可以顺利上课~");
            mWifiProgressView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_device_wifi_3));
            if(isAdded())((DeviceActivity)getActivity()).setWifiGood(true, null);
        }
        StringBuilder mBlackSb = new StringBuilder(mBlackboardTv.getText().toString());
        mBlackboardTv.setText(mBlackSb);
        mLineProgressView.check();
    }

    /**
     * 检查网络设置
     */
    private void checkDevcieWifi() {
        // Marks the check as running and disables both buttons until checkEndSetUi re-enables
        // them.
        mStatus = 1;
        mNetSpeedTimer.resetStop();
        mLeftBtn.setEnabled(false);
        mLeftBtn.setText("正在检测");
        mRightBtn.setEnabled(false);

        StringBuilder mBlackSb = new StringBuilder("网络状态检测中…");
        mBlackSb.append("\n");
        if(!NetworkUtils.isWifi()){
            mBlackSb.append("未连接wifi");
            mBlackSb.append("\n");
        }
        // With no network the URL is never requested, and mCurrentNetSpeed is still -1 here, so
        // checkEndSetUi shows the not-connected result.
        if(!NetworkUtils.isNetworkAvailable()){
            mBlackSb.append("未连接网络").append("\n");
            mStatus = 2;
            checkEndSetUi();
            return;
        }
        mBlackboardTv.setText(mBlackSb.toString());

        // The URL is fetched on an IO thread and handled on the main thread; the subscription is
        // kept so onStop can cancel it.
        mUrlSubscription = DataManager.getInstance().getNetSpeedUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<String>>() {
                    @Override
                    public void onNext(HttpResult<String> result) {
                        // Only a successful result with a non-empty URL starts sampling, and the
                        // check then ends when the timer's end message reaches SafeHandler; any
                        // other result ends it at once with the speed still -1.
                        if(result!=null && result.isSuccessful()){
                            String url = result.getData();
                            Log.w("leashen", "speed test url: " + url);
                            if(!TextUtils.isEmpty(url)){
                                mNetSpeedTimer.startSpeedTimer();
                                Log.w("leashen", "当前网速 开始测速");
                                mNetSpeedTimer.downloadVideo(url);
                                return;
                            }
                        }
                        mStatus = 2;
                        checkEndSetUi();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends the check the same way, reporting no network.
                        super.onError(e);
                        mStatus = 2;
                        checkEndSetUi();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //进行wifi检测
        if(mStatus == 0){
            checkDevcieWifi();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A test that onStop cut short is run again from the start.
        if(mStatus == 1){
            // Resetting the average keeps samples from the cut-off run out of the new one.
            mCurrentNetSpeed = -1;
            if(mWifiProgressAnimate != null) mWifiProgressAnimate.start();
            checkDevcieWifi();
        }
    }

    @Override
    public void onStop() {
        // Clearing the handler keeps queued samples or an end message from updating a stopped
        // fragment. mStatus is left unchanged, so a check still at 1 is rerun by onStart.
        if(mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if(mUrlSubscription != null) mUrlSubscription.unsubscribe();
        if(mNetSpeedTimer != null){
            mNetSpeedTimer.stopSpeedTimer();
        }
        if(mWifiProgressAnimate != null){
            mWifiProgressAnimate.stop();
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if(Check.isFastClick())return;
        switch (v.getId()){
            case R.id.btn_left:
                mCurrentNetSpeed = -1;
                // A new animation drawable replaces the result icon, because checkEndSetUi stopped
                // and dropped the old one.
                mWifiProgressView.setImageDrawable(getActivity().getDrawable(R.drawable.animate_device_wifi));
                mWifiProgressAnimate = (AnimationDrawable) mWifiProgressView.getDrawable();
                mWifiProgressAnimate.start();
                checkDevcieWifi();
                break;
        }
    }

    private SafeHandler mHandler;
    /**
     * Holds the fragment weakly so queued messages don't keep it alive; messages for a collected
     * fragment are dropped.
     */
    private static class SafeHandler extends Handler {
        private WeakReference<DeviceWifiFragment> mWeakReference;

        public SafeHandler(DeviceWifiFragment fragment){
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DeviceWifiFragment fragment = mWeakReference.get();
            if(fragment == null){
                return;
            }
            switch (msg.what) {
                // 网速采样
                case 101010:
                    String netSpeed = (String) msg.obj;
                    Log.w("leashen", "网速：" + netSpeed);
                    // Each sample is averaged with the previous value, so recent samples count
                    // most; starting from -1, two samples of 300 give 149 and then 224.
                    fragment.mCurrentNetSpeed = (fragment.mCurrentNetSpeed + Integer.valueOf(netSpeed)) / 2;
                    Log.w("leashen", "获得网速当前网速：" + fragment.mCurrentNetSpeed);
                    break;
                // 测速结束
                case 101011:
                    Log.w("leashen", "停止检测网速");
                    if(fragment != null){
                        // Ends the check, shows the result and stops the timer.
                        fragment.mStatus = 2;
                        fragment.checkEndSetUi();
                        fragment.mNetSpeedTimer.stopSpeedTimer();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
