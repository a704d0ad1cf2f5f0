/*
 * Runs a step-by-step device check inside one fragment container: a start page, then hardware,
 * network, camera, recorder and speaker pages, then a summary page. Button clicks handled in
 * onClick drive each page change. The camera, recorder and speaker clicks first append a pass or
 * fail DeviceDate to deviceDateList. That list is cleared when the hardware step starts and is
 * handed to the summary page. The summary page's end button closes the activity when every entry
 * passed, or restarts from the hardware step.
 */
package cn.talsatec.ai.ui.activity.setting.device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.DeviceDate;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.fragment.device.DeviceCameraFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceEndFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceHardwareFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceMainFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceRecorderFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceSpeakerFragment;
import cn.talsatec.ai.ui.fragment.device.DeviceWifiFragment;
import cn.talsatec.ai.ui.widget.TitleView;
import cn.talsatec.ai.util.Check;

import java.util.ArrayList;

public class DeviceActivity extends MvpActivity<DeviceContract.Presenter> implements DeviceContract.View, View.OnClickListener {

    public final static int CHECK_STATUS_INIT = 0;// 未检测
    public final static int CHECK_STATUS_PROCESS = 1;//检测中
    public final static int CHECK_STATUS_END = 2;//检测完

    private DeviceHardwareFragment hardwareFragment;
    private DeviceWifiFragment wifiFragment;
    private DeviceCameraFragment cameraFragment;
    private DeviceSpeakerFragment micFragment;
    private DeviceRecorderFragment recorderFragment;
    private DeviceMainFragment deviceMainFragment;
    private DeviceEndFragment endFragment;
    private TitleView mTitleView;

    /**
     * Holds results in the order they were recorded. It is cleared only by swithToHarewareDetect,
     * so a restart drops earlier results, and it is passed to DeviceEndFragment.newInstance when
     * the summary page opens.
     */
    ArrayList<DeviceDate> deviceDateList=new ArrayList<>();
    /**
     * Each setXxxGood method builds one DeviceDate with the flag, the info text and a fixed title,
     * then appends it. Nothing stops the same title from being added twice if a method runs twice
     * between clears.
     */
    public void setHardwarGood(boolean hardwarGood,String hardwarInfo){
        DeviceDate deviceDate=new DeviceDate();
        deviceDate.setGood(hardwarGood);
        deviceDate.setInfo(hardwarInfo);
        deviceDate.setTitle("设备硬件");
        deviceDateList.add(deviceDate);
    }
    public void setWifiGood(boolean wifiGood,String wifiInfo){
        DeviceDate deviceDate=new DeviceDate();
        deviceDate.setGood(wifiGood);
        deviceDate.setInfo(wifiInfo);
        deviceDate.setTitle("网络");
        deviceDateList.add(deviceDate);
    }
    public void setCameraGood(boolean cameraGood,String cameraInfo){
        DeviceDate deviceDate=new DeviceDate();
        deviceDate.setGood(cameraGood);
        deviceDate.setInfo(cameraInfo);
        deviceDate.setTitle("摄像头");
        deviceDateList.add(deviceDate);
    }
    public void setRecorderGood(boolean recorderGood,String recorderInfo){
        DeviceDate deviceDate=new DeviceDate();
        deviceDate.setGood(recorderGood);
        deviceDate.setInfo(recorderInfo);
        deviceDate.setTitle("麦克风");
        deviceDateList.add(deviceDate);
    }
    public void setSpeakerGood(boolean speakerGood,String speakerInfo){
        DeviceDate deviceDate=new DeviceDate();
        deviceDate.setGood(speakerGood);
        deviceDate.setInfo(speakerInfo);
        deviceDate.setTitle("扬声器");
        deviceDateList.add(deviceDate);
    }

    static {
        // Turns on AppCompat's loading of vector drawables from resources; this static setting is
        // applied once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁用切换动画
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        // initView must run after setContentView so findViewById can find the title view and the
        // fragment container.
        initView();

        // The presenter is started only after the first fragment transaction has been committed.
        getPresenter().start();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.include_title);

        // Shows the start page; the commit is asynchronous and replaces whatever
        // fragment_container holds.
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        deviceMainFragment= DeviceMainFragment.newInstance();
        transaction.replace(R.id.fragment_container, deviceMainFragment,"DeviceMainFragment");
        transaction.commit();

    }
    private void swithToHarewareDetect(){
        // Clearing here makes each pass through the checks begin with an empty result list,
        // whether it starts from the start button or from a retry on the summary page.
        deviceDateList.clear();
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        // Every switch creates a new fragment instance and keeps it in a field, overwriting the
        // previous reference; replace removes the fragment currently in the container.
        hardwareFragment= DeviceHardwareFragment.newInstance();
        transaction.replace(R.id.fragment_container, hardwareFragment,"DeviceHardwareFragment");
        transaction.commit();
    }

    private void swithToWifiDetect(){
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        wifiFragment= DeviceWifiFragment.newInstance();
        transaction.replace(R.id.fragment_container, wifiFragment,"DeviceWifiFragment");
        transaction.commit();

    }
    private void swithToCameraDetect(){
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        cameraFragment= DeviceCameraFragment.newInstance();
        transaction.replace(R.id.fragment_container, cameraFragment,"DeviceCameraFragment");
        transaction.commit();
    }
    private void swithToMicDetect(){
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        // A DeviceSpeakerFragment is stored in micFragment under the tag DeviceMicFragment, so a
        // lookup by tag must use that tag.
        micFragment= DeviceSpeakerFragment.newInstance();
        transaction.replace(R.id.fragment_container, micFragment,"DeviceMicFragment");
        transaction.commit();
    }
    private void swithToRecorderDetect(){
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        recorderFragment= DeviceRecorderFragment.newInstance();
        transaction.replace(R.id.fragment_container, recorderFragment,"DeviceRecorderFragment");
        transaction.commit();
    }

    private void swithToEndDetect(){
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        // The summary page receives the list as it stands now, after the speaker result has been
        // appended.
        endFragment= DeviceEndFragment.newInstance(deviceDateList);
        transaction.replace(R.id.fragment_container, endFragment,"DeviceEndFragment");
        transaction.commit();
    }

    @Override
    public DeviceContract.Presenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    public void onClick(View v) {
        // Clicks that Check.isFastClick() flags are dropped before any step changes.
        if (Check.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_detect_main:
                swithToHarewareDetect();
                mTitleView.setTitle("设备检测");
                break;
            case R.id.btn_detect_end:
                 // inspect starts true and is ANDed with each entry, so it stays true only when
                 // every recorded result passed; with an empty list it stays true and the activity
                 // finishes. Example: camera passed, recorder failed, speaker passed gives true,
                 // then false, then false, so the checks restart from hardware.
                 boolean inspect=true;
                for (int i=0;i<deviceDateList.size();i++){
                      inspect=(deviceDateList.get(i).isGood())&&inspect;
                }
                if(inspect){
                    finish();
                }else {
                    swithToHarewareDetect();
                    mTitleView.setTitle("设备检测");
                }
                break;
            case R.id.btn_right_hardware:
                // The hardware and network buttons only move to the next page; they record nothing
                // here.
                swithToWifiDetect();
                break;
            case R.id.btn_right_wifi:
                swithToCameraDetect();
                break;
            case R.id.btn_right_camera:
                // cameraFragment stays null until the camera step has been shown once, so it is
                // checked before the camera is closed.
                if(cameraFragment!=null){
                    cameraFragment.closeCamera();
                }
                // The result is read from the button's own label. The label 下一步 records a failure
                // with the camera error string, and any other label records a pass with null info.
                // The recorder and speaker steps use the same rule.
                if (((Button) v).getText().toString().equals("下一步")) {
                    setCameraGood(false,getString(R.string.device_dedect_camera_wrong));
                } else {
                    setCameraGood(true,null);
                }
                swithToRecorderDetect();
                break;
            case R.id.btn_right_recorder:
                if (((Button) v).getText().toString().equals("下一步")) {
                    setRecorderGood(false,getString(R.string.device_detect_recorder_wrong));
                } else {
                    setRecorderGood(true,null);
                }
                // Entries are appended in flow order: camera, then recorder, then speaker.
                swithToMicDetect();

                break;
            case R.id.btn_right_speaker:
                if (((Button) v).getText().toString().equals("下一步")) {
                    setSpeakerGood(false,getString(R.string.device_detect_speaker_wrong));
                } else {

                    setSpeakerGood(true,null);
                }
                swithToEndDetect();
                break;
        }
    }

    @Override
    protected void onGrantPermission(Object rq) {
    }

    @Override
    protected void onNotGrantPermission(Object rq) {
        // No dialog appears when the system says a rationale should be shown for both RECORD_AUDIO
        // and WRITE_EXTERNAL_STORAGE. Otherwise the user is offered a shortcut to this app's
        // settings page.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.RECORD_AUDIO) && ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        } else {
            new AlertDialog.Builder(this).setTitle("授权对话框").setMessage("获取摄像头权限失败:将导致设备检测功能无法正常使用，需要到设置页面手动授权")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system application-details screen, targeted with a
                            // package: URI built from the app's own package name.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
