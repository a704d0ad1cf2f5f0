/*
 * Runs a one-shot check of free storage, Android major version and available memory, collecting a
 * message for each failed requirement in detectSb. It then shows a two-second simulated progress
 * animation before reporting the result. checkDevcieHardware does the checks and starts the
 * CountDownTimer, whose onFinish calls checkEndSetUi. checkEndSetUi picks the good or bad image,
 * passes the outcome to the hosting DeviceActivity and re-enables the buttons. mStatus and
 * detectSb are shared by the lifecycle callbacks: onResume starts a check only while mStatus is 0,
 * and onStop resets an interrupted one.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.activity.setting.device.DeviceActivity;
import cn.talsatec.ai.ui.widget.DeviceCircleProgressView;
import cn.talsatec.ai.ui.widget.DeviceLineProgressView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.SystemTool;

public class DeviceHardwareFragment extends Fragment implements View.OnClickListener {
    private TextView mResultTv;
    private ImageView mGoodImg;
    private TextView mBlackboardTv;
    private Button mLeftBtn;
    private Button mRightBtn;
    private DeviceCircleProgressView mCircleProgressView;
    private DeviceLineProgressView mLineProgressView;

    CountDownTimer timer;
    /**
     * 0 until a check starts, 1 while it runs and 2 once it has finished. onResume runs the check
     * automatically while it is 0.
     */
    private int mStatus = 0;
    /**
     * Holds one line per failed requirement, so an empty builder when the timer finishes means
     * every check passed. The left button and onStop replace it with a new empty builder before a
     * check is repeated.
     */
    private StringBuilder detectSb = new StringBuilder("");

    public static DeviceHardwareFragment newInstance() {
        DeviceHardwareFragment fragment = new DeviceHardwareFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.w("devcheck","onCreateView");
        return inflater.inflate(R.layout.fragment_device_hardware,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mResultTv = view.findViewById(R.id.tv_detect_result);
        mBlackboardTv = view.findViewById(R.id.tv_blackboard);
        mGoodImg = view.findViewById(R.id.img_device_good);
        mCircleProgressView = view.findViewById(R.id.circle_progress_view);
        mLineProgressView = view.findViewById(R.id.line_progress_view);
        mLeftBtn = view.findViewById(R.id.btn_left);
        mRightBtn = view.findViewById(R.id.btn_right_hardware);
        mLeftBtn.setOnClickListener(this::onClick);
        // The right button's clicks go to the host activity, which must implement
        // View.OnClickListener or this cast throws ClassCastException.
        mRightBtn.setOnClickListener((View.OnClickListener) getActivity());
    }

    /**
     * Called from the timer's onFinish. Success is judged by detectSb being empty, so the success
     * message is appended only after that test and becomes the blackboard text. On failure the
     * collected lines themselves are shown and also handed to DeviceActivity.
     */
    protected void checkEndSetUi() {
        if (detectSb.toString().length() == 0) {
            mGoodImg.setVisibility(View.VISIBLE);
            mGoodImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_device_good));
            mResultTv.setText("设备硬件可用");
            detectSb.append("太棒了，设备支持宝贝上课！");
            // The isAdded check guards the DeviceActivity call, and the cast requires the host to
            // be that activity.
            if (isAdded()){
                ((DeviceActivity) getActivity()).setHardwarGood(true, null);
            }
        } else {
            mGoodImg.setVisibility(View.VISIBLE);
            mGoodImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_device_bad));
            mResultTv.setText("设备硬件不可用");
            if (isAdded()){
                ((DeviceActivity) getActivity()).setHardwarGood(false, detectSb.toString());
            }
        }
        mBlackboardTv.setText(detectSb.toString());
        mLeftBtn.setEnabled(true);
        mLeftBtn.setText("重新检测");
        mRightBtn.setEnabled(true);
        StringBuilder stringBuilder = new StringBuilder(mBlackboardTv.getText().toString());
        mBlackboardTv.setText(stringBuilder);
        mLineProgressView.check();
    }

    private void checkDevcieHardware() {
        mStatus = 1;
        // The left button stays disabled until checkEndSetUi, so a second check cannot start while
        // the timer runs.
        mLeftBtn.setEnabled(false);
        mLeftBtn.setText("正在检测");
        mGoodImg.setVisibility(View.GONE);
        mResultTv.setText("检查中");
        mBlackboardTv.setText("设备检测中…");
        //检查可用存储空间
        int memorySize = SystemTool.getDeviceUsableStorage();
        // The threshold is inclusive: 500 reported by SystemTool counts as too little and is shown
        // with an M suffix.
        if (memorySize <= 500) {
            detectSb.append("存储空间不足，当前可用：").append(memorySize).append("M").append("\n");
        }
        //检查android系统版本
        String systemVersion = SystemTool.getSystemVersion();
        // Only the part before the first dot is compared: "4.4.2" gives 4 and is reported, while
        // "10" gives 10 and passes. A part that is not a number makes parseInt throw
        // NumberFormatException.
        int systemVersionCode = Integer.parseInt(systemVersion.split("\\.")[0]);
        if (systemVersionCode < 5) {
            detectSb.append("安卓版本要求5.0及以上，当前版本为：").append(systemVersion).append("\n");
        }
        //检查机器可用运行内存
        int availableRAM = SystemTool.getDeviceUsableMemory(APPApplication.context());
        // Values of 0 or 1 are reported and shown with a G suffix.
        if (availableRAM < 2) {
            detectSb.append("内存不足，当前剩余：").append(availableRAM).append("G").append("\n");
        }

        //模拟生成进度条
        timer = new CountDownTimer(2000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds to millisUntilFinished before the division, mapping the remaining
                // time onto a 0 to 10 scale. With 1800 ms left this is (20 - 18) / 2 = 1, and with
                // 200 ms left it is (20 - 2) / 2 = 9; onFinish then sets the final 10.
                mCircleProgressView.setProgress(((20 - (int) millisUntilFinished / 100) / 2));
            }

            @Override
            public void onFinish() {
                mCircleProgressView.setProgress(10);
                // mStatus is set to 2 before the result is shown, so a later onResume does not
                // rerun the check.
                mStatus = 2;
                checkEndSetUi();
            }
        };
        timer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStatus == 0){
            checkDevcieHardware();
        }
    }

    @Override
    public void onClick(View v) {
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                // A fresh builder drops the messages of the previous run; without it old failures
                // would be kept and the result would stay bad.
                detectSb = new StringBuilder("");
                checkDevcieHardware();
                break;
            default:
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) {
            // Cancelling prevents onFinish from touching views after stop. An unfinished check is
            // reset so that onResume starts it again.
            timer.cancel();
            if (mStatus == 1) {
                mStatus = 0;
                detectSb = new StringBuilder("");
            }
        }
    }

}
