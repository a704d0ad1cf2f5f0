/*
 * Tests the microphone by recording for up to ten seconds while a volume image, repeatedly
 * refreshed from the SDK's amplitude, shows whether sound is picked up; the user then answers by
 * button. checkRecorder starts the TalsaTecSdk recording, a RecordAnimateTask and a delayed stop
 * posted on mHandler, and the left button or onStop cancels all three. The left button's text
 * doubles as the screen state. During a test it means "no change" and marks the microphone as
 * failing; afterwards it reads "重新检测" and restarts the test. The right button is handled by the
 * host activity.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import cn.talsatec.ai.ui.anim.RecordAnimateTask;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.SPUtil;

import com.talsatec.library.OnVoiceEvaluateListener;
import com.talsatec.library.TalsaTecSdk;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class DeviceRecorderFragment extends Fragment implements View.OnClickListener {
    private TextView mResultTv;
    private ImageView mGoodImg;
    private TextView mBlackboardTv;
    private Button mLeftBtn;
    private Button mRightBtn;
    private ImageView mVolumeImage;
    /**
     * Created in onViewCreated with the application context. Its callbacks are left empty, so this
     * fragment only reads the amplitude and starts and stops recording.
     */
    private TalsaTecSdk mTalsaTecSdk;
    private RecordAnimateTask mRecordAnimateTask;
    /**
     * Six volume images, indexed 0 to 5 from silent to loudest, chosen from the amplitude in
     * checkRecorder.
     */
    private int[] mVolumeList = new int[]{R.mipmap.icon_device_volume_0, R.mipmap.icon_device_volume_1,
            R.mipmap.icon_device_volume_2, R.mipmap.icon_device_volume_3, R.mipmap.icon_device_volume_4, R.mipmap.icon_device_volume_5};
    private Handler mHandler;
    /**
     * Set to 1 once a test starts and never reset in this class. onResume therefore starts the
     * test automatically only the first time, and later runs come from the left button.
     */
    private int mStatus = 0;

    public static DeviceRecorderFragment newInstance() {
        DeviceRecorderFragment fragment = new DeviceRecorderFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_recorder, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mHandler must exist before onResume calls checkRecorder, which posts the ten-second stop
        // on it.
        mHandler= new SafeHandler(this);
        mTalsaTecSdk =  new TalsaTecSdk(getContext().getApplicationContext());
        mTalsaTecSdk.setCallbackListener(new OnVoiceEvaluateListener() {
            @Override
            public void onBeginRecord() {
            }

            @Override
            public void onEvaluating() {

            }

            @Override
            public void onStopRecord() {

            }

            @Override
            public void onEvaluateCallback(String s, String result) {

            }
        });
        mTalsaTecSdk.setText("test");
        mTalsaTecSdk.setUserId(""+SPUtil.getLoginUserId());
        // Text, user id and output file are set once here and reused by every recording this
        // fragment starts.
        mTalsaTecSdk.setVoicePath(FileUtils.getM4aFile());
        mLeftBtn = view.findViewById(R.id.btn_left);
        mLeftBtn.setOnClickListener(this::onClick);
        mGoodImg = view.findViewById(R.id.img_device_good);
        mVolumeImage = view.findViewById(R.id.device_volume);
        mResultTv = view.findViewById(R.id.tv_detect_result);
        mBlackboardTv = view.findViewById(R.id.tv_blackboard);
        mRightBtn = view.findViewById(R.id.btn_right_recorder);
        mRightBtn.setOnClickListener((View.OnClickListener) getActivity());
    }

    private void checkRecorder() {
        // Stopping first keeps a retried test from calling beginRecord while an earlier recording
        // is still running.
        if (mTalsaTecSdk != null && mTalsaTecSdk.isRecording()) {
            mTalsaTecSdk.stopRecord();
        }
        mStatus = 1;
        //1开始录制音频
        mTalsaTecSdk.beginRecord();
        mGoodImg.setVisibility(View.GONE);
        mLeftBtn.setText("无变化");
        mRightBtn.setText("有变化");
        mResultTv.setText("麦克风");
        mBlackboardTv.setText("请对着麦克风讲话并查看音量条是否有变化？");
        mBlackboardTv.setGravity(Gravity.CENTER);
        //2动画刷新音量
        mRecordAnimateTask = new RecordAnimateTask(100, new TimerTask() {
            @Override
            public void run() {
                // The amplitude is read inside the TimerTask. Only the image change is posted
                // through runOnUiThread, and only while the fragment is attached to an activity.
                final int volume = (int) mTalsaTecSdk.getAmplitude();
                if (isAdded()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Amplitude maps to images as follows: 0 or below gives index 0, 1 to
                            // 299 gives 1, 300 to 1999 gives 2 (volume / 1000 is 0 or 1), 2000 to
                            // 2999 gives 3, 3000 to 3999 gives 4, and 4000 and above gives 5. For
                            // example, 2500 gives volume / 1000 = 2 and index 3.
                            if (volume <= 0) {
                                mVolumeImage.setImageResource(mVolumeList[0]);
                            } else if (volume < 300) {
                                mVolumeImage.setImageResource(mVolumeList[1]);
                            } else {
                                switch (volume / 1000) {
                                    case 0:
                                    case 1:
                                        mVolumeImage.setImageResource(mVolumeList[2]);
                                        break;
                                    case 2:
                                        mVolumeImage.setImageResource(mVolumeList[3]);
                                        break;
                                    case 3:
                                        mVolumeImage.setImageResource(mVolumeList[4]);
                                        break;
                                    default:
                                        mVolumeImage.setImageResource(mVolumeList[5]);
                                        break;
                                }
                            }
                        }
                    });
                }
            }
        });
        mRecordAnimateTask.start();
        // Ends the recording and animation after 10000 ms if the user has not answered. The button
        // texts stay as they were, so the left button still reports no change.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTalsaTecSdk.stopRecord();
                mRecordAnimateTask.stop();
            }
        }, 10000);
    }

    @Override
    public void onClick(View v) {
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                // All three are cancelled before either branch, so the pending ten-second stop
                // cannot fire in the middle of a restarted test.
                mRecordAnimateTask.stop();
                mTalsaTecSdk.stopRecord();
                mHandler.removeCallbacksAndMessages(null);
                // Button text decides the branch: "重新检测" only appears after the failure branch
                // below or after onStop interrupted a recording.
                if (mLeftBtn.getText().toString().equals("重新检测")) {
                    checkRecorder();
                } else {
                    mGoodImg.setVisibility(View.VISIBLE);
                    mGoodImg.setImageResource(R.mipmap.icon_device_bad);
                    mResultTv.setText("麦克风不可用");
                    mBlackboardTv.setText(getString(R.string.device_detect_recorder_wrong));
                    mBlackboardTv.setGravity(Gravity.LEFT);
                    mLeftBtn.setText("重新检测");
                    mRightBtn.setText("下一步");
                }
                break;
            default:
        }
    }

    //=============================生命周期===========================================

    @Override
    public void onResume() {
        super.onResume();
        if (mStatus== 0){
            checkRecorder();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only an unfinished recording switches the buttons to their retry texts. Because mStatus
        // stays 1, onResume will not restart the test, so the user restarts it with the left
        // button.
        if (mTalsaTecSdk != null && mTalsaTecSdk.isRecording()) {
            mTalsaTecSdk.stopRecord();
            mLeftBtn.setText("重新检测");
            mRightBtn.setText("下一步");
        }
        if (mRecordAnimateTask != null) {
            mRecordAnimateTask.stop();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Refers to the fragment only through a WeakReference. handleMessage does nothing once the
     * fragment has been collected, and otherwise defers to Handler's default handling.
     */
    private static class SafeHandler extends Handler {
        private WeakReference<DeviceRecorderFragment> mWeakReference;

        public SafeHandler(DeviceRecorderFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DeviceRecorderFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
        }
    }

}
