/*
 * Hosts a step-by-step device check in one fragment container. Each click that reaches onClick
 * swaps the container to the next check, in the order main, hardware, wifi, camera, recorder,
 * speaker, end. Five boolean flags hold the pass or fail outcome of each check. The camera,
 * recorder and speaker outcomes are set here from the label of the clicked button; the others
 * change only through their public setters. When the end step is first shown, the flags are packed
 * in a fixed order into a list for DeviceEndFragment, and the presenter is started once the first
 * fragment is placed.
 */
package cn.talsatec.ai.ui.fragment.device;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.DeviceDate;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.widget.TitleView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.ToastUtil;

public class DeviceActivity extends MvpActivity<cn.talsatec.ai.ui.activity.setting.device.DeviceContract.Presenter>
        implements cn.talsatec.ai.ui.activity.setting.device.DeviceContract.View, View.OnClickListener {

    /**
     * Each step fragment is created on first use and kept in its field, so returning to a step
     * reuses the same instance.
     */
    private DeviceMainFragment deviceMainFragment;
    private DeviceHardwareFragment hardwareFragment;
    private DeviceWifiFragment wifiFragment;
    private DeviceCameraFragment cameraFragment;
    private DeviceSpeakerFragment micFragment;
    private DeviceRecorderFragment recorderFragment;
    private DeviceEndFragment endFragment;
    private TitleView mTitleView;

    public static final int CHECK_STATUS_INIT = 0;
    public static final int CHECK_STATUS_PROCESS = 1;
    public static final int CHECK_STATUS_END = 2;
    /**
     * Outcome flags start false, and a false flag is shown as a failed check on the end screen.
     */
    private boolean isHardwarGood = false;
    private boolean isWifiGood = false;
    private boolean isCameraGood = false;
    private boolean isRecorderGood = false;
    private boolean isSpeakerGood = false;

    static {
        // Runs once when the class loads, before any instance inflates views, so vector drawables
        // referenced from resources are available to every view this screen creates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Each setter overwrites its flag, so when a check is redone the last call for that step wins.
     */
    public void setHardwarGood(boolean isHardwarGood, String s) {
        this.isHardwarGood = isHardwarGood;
    }
    public void setWifiGood(boolean isWifiGood, String s) {
        this.isWifiGood = isWifiGood;
    }
    public void setCameraGood(boolean isCameraGood, String s) {
        this.isCameraGood = isCameraGood;
    }
    public void setRecorderGood(boolean isRecorderGood, String s) {
        this.isRecorderGood = isRecorderGood;
    }
    public void setSpeakerGood(boolean isSpeakerGood, String s) {
        this.isSpeakerGood = isSpeakerGood;
    }
    public boolean isHardwarGood() {
        return isHardwarGood;
    }
    public boolean isWifiGood() {
        return isWifiGood;
    }
    public boolean isCameraGood() {
        return isCameraGood;
    }
    public boolean isRecorderGood() {
        return isRecorderGood;
    }
    public boolean isSpeakerGood() {
        return isSpeakerGood;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the activity opens with no transition animation.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        // The layout must be set before onBack and initView look up views by id, and the presenter
        // starts only after the first fragment has been committed.
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        getPresenter().start();
    }

    /**
     * Places the main step in the container and looks up the title view, which onClick retitles
     * when the hardware step starts.
     */
    private void initView() {
        mTitleView = findViewById(R.id.include_title);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == deviceMainFragment) {
            deviceMainFragment = DeviceMainFragment.newInstance();
        }
        // replace removes whatever fragment is in the container, so only one step is on screen at
        // a time; the tag lets the fragment manager find it later.
        fragmentTransaction.replace(R.id.fragment_container,
                deviceMainFragment,"DeviceMainFragment");
        fragmentTransaction.commit();
    }

    private void swithToHarewareDetect() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == hardwareFragment) {
            hardwareFragment = DeviceHardwareFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.fragment_container,
                hardwareFragment,"DeviceHardwareFragment");
        fragmentTransaction.commit();
    }

    private void swithToWifiDetect() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == wifiFragment) {
            wifiFragment = DeviceWifiFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.fragment_container,
                wifiFragment,"DeviceWifiFragment");
        fragmentTransaction.commit();
    }

    private void swithToCameraDetect() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == cameraFragment) {
            cameraFragment = DeviceCameraFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.fragment_container,
                cameraFragment,"DeviceCameraFragment");
        fragmentTransaction.commit();
    }

    private void swithToMicDetect() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == micFragment) {
            micFragment = DeviceSpeakerFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.fragment_container,
                micFragment,"DeviceMicFragment");
        fragmentTransaction.commit();
    }

    private void swithToRecorderDetect() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == recorderFragment) {
            recorderFragment = DeviceRecorderFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.fragment_container,
                recorderFragment,"DeviceRecorderFragment");
        fragmentTransaction.commit();
    }

    private void swithToEndDetect() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The result list is built only the first time; if the end step is shown again, the
        // earlier snapshot of the flags is reused even if they changed since.
        if (null == endFragment) {
            ArrayList<DeviceDate> results = new ArrayList<>();
            // The order must stay hardware, wifi, camera, recorder, speaker because
            // DeviceEndFragment picks each icon by list position 0 to 4; with camera and speaker
            // passed, recorder failed and the others unset, the list reads false, false, true,
            // false, true.
            for (boolean good : new boolean[]{isHardwarGood, isWifiGood, isCameraGood, isRecorderGood, isSpeakerGood}) {
                DeviceDate result = new DeviceDate();
                result.setGood(good);
                results.add(result);
            }
            endFragment = DeviceEndFragment.newInstance(results);
        }
        fragmentTransaction.replace(R.id.fragment_container,
                endFragment,"DeviceEndFragment");
        fragmentTransaction.commit();
    }

    @Override
    public cn.talsatec.ai.ui.activity.setting.device.DeviceContract.Presenter createPresenter() {
        return new cn.talsatec.ai.ui.activity.setting.device.DevicePresenter();
    }

    @Override
    public void onClick(View v) {
        // This check runs before the switch, so a flagged click changes neither a flag nor the
        // shown step.
        if (Check.isFastClick()) {
            return;
        }
        // Each case handles one step's advance button and moves to the step after it; an id not
        // listed here changes nothing.
        switch (v.getId()) {
            case R.id.btn_detect_main:
                ToastUtil.showWrapTextToast("检测硬件");
                swithToHarewareDetect();
                mTitleView.setTitle("设备检测");
                break;
            case R.id.btn_right_hardware:
                ToastUtil.showWrapTextToast("检测网络连接");
                swithToWifiDetect();
                break;

            case R.id.btn_right_wifi:
                swithToCameraDetect();
                ToastUtil.showWrapTextToast("检测摄像头");
                break;

            case R.id.btn_right_camera:
                // Only the preview is stopped here before leaving the camera step; the fragment
                // releases the camera itself in onDestroyView.
                if(null != cameraFragment) {
                    cameraFragment.closeCamera();
                }
                // The camera fragment relabels this button 下一步 only after its left button reports
                // that no picture was seen, so that label means failure and any other label, such
                // as 能, means a pass.
                if (((Button) v).getText().toString().equals("下一步")) {
                    setCameraGood(false, getString(R.string.device_dedect_camera_wrong));
                } else {
                    setCameraGood(true, null);
                }
                swithToRecorderDetect();
                ToastUtil.showWrapTextToast("检测麦克风");
                break;

            case R.id.btn_right_recorder:
                // As in the camera step, the label 下一步 records a failure and any other label
                // records a pass.
                if (((Button) v).getText().toString().equals("下一步")) {
                    setRecorderGood(false, getString(R.string.device_detect_recorder_wrong));
                } else {
                    setRecorderGood(true, null);
                }
                swithToMicDetect();
                ToastUtil.showWrapTextToast("检测speaker");
                break;

            case R.id.btn_right_speaker:
                ToastUtil.showWrapTextToast("检测完毕");
                if (((Button) v).getText().toString().equals("下一步")) {
                    setSpeakerGood(false, getString(R.string.device_detect_speaker_wrong));
                } else {
                    setSpeakerGood(true, null);
                }
                // The speaker flag must be set before this call, because the end step reads all
                // five flags when it first builds its list.
                swithToEndDetect();
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_device;
    }

}
