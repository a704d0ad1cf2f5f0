/*
 * Settings screen that routes each row tap to another screen or action: log out after a
 * confirmation dialog, open the device check once camera, microphone and storage permissions are
 * granted, clear Glide's disk cache in the background, or open the agreement, account, review,
 * information and about screens. All row taps share one onClick. The permission outcome comes back
 * through onGrantPermission or onNotGrantPermission, carrying the "device" flag passed to
 * getPermission. Logout is handed to SettingPresenter before the login screen is opened.
 */
package cn.talsatec.ai.ui.activity.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogCommonBack;
import cn.talsatec.ai.util.AppMarketUtils;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.talsatec.logutil.CombineLog;

// 设置页面
public class SettingActivity extends MvpActivity<SettingContract.Presenter>
        implements SettingContract.View, View.OnClickListener {

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the transition when this screen opens.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        // All seven rows and the logout button go to this activity's onClick, so any id added here
        // also needs a case in its switch.
        bindOnClickLister(this, new int[]{R.id.setting_agreement, R.id.setting_account_manager,
                R.id.setting_review, R.id.setting_clean_cache, R.id.setting_information,
                R.id.setting_logistics, R.id.setting_about, R.id.tv_logout});

    }

    @Override
    public SettingContract.Presenter createPresenter() {
        return new SettingPresenter();
    }

    /**
     * 退出登录确认弹窗
     */
    private void showCommonBackDialog(){
        // Only the confirm button acts; cancel leaves the user on this screen still logged in.
        DialogCommonBack dialogCommonBack = DialogCommonBack.getInstance("确定要退出登录吗？",
                "取消", "确定");
        dialogCommonBack.setDialogCallback(new DialogCommonBack.DialogCallback() {
            @Override
            public void onClickYes() {
                // The presenter clears login state first. Then the login screen opens, and finish
                // removes this screen so the back key cannot return to a logged-out settings page.
                getPresenter().logout();
                AppRouter.showLoginVcActivity(SettingActivity.this);
                finish();
            }

            @Override
            public void onClickNo() {

            }
        });
        dialogCommonBack.show(getSupportFragmentManager(),"showCommonBackDialog");
    }

    @Override
    public void onClick(View view) {
        // Taps that Check.isFastClick flags are dropped before any logging, dialog or navigation,
        // so a quick double tap does not open a screen twice.
        if (Check.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // 退出登录
            case R.id.tv_logout:
                EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.LOGOUT);
                CombineLog.d("devlog", "点击退出登录");
                // Nothing is cleared until the user confirms in the dialog.
                showCommonBackDialog();
                break;

            //设备能力测试
            case R.id.setting_logistics:
                CombineLog.d("devlog", "点击设备检测");
                // The device screen is not opened here; the "device" flag is what
                // onGrantPermission matches once all three permissions are granted.
                getPermission("device", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);


                break;

            case R.id.setting_agreement:
                CombineLog.d("devlog", "点击相关协议");
                AppRouter.showPrivacyActivity(this);
                break;

            //账号管理
            case R.id.setting_account_manager:
                CombineLog.d("devlog", "点击账号管理");
                AppRouter.showAccountManagerActivity(SettingActivity.this);
                break;

            //好评鼓励
            case R.id.setting_review:
                CombineLog.d("devlog", "点击好评鼓励");
                AppMarketUtils.gotoMarket(this);
                break;

            // 信息检测
            case R.id.setting_information:
                CombineLog.d("devlog", "点击信息检测");
                AppRouter.showInformationActivity(SettingActivity.this);
                break;

            //关于英语AI课
            case R.id.setting_about:
                CombineLog.d("devlog", "点击关于英语AI课");
                AppRouter.showAboutActivity(SettingActivity.this);
                break;

            //清除缓存
            case R.id.setting_clean_cache:
                CombineLog.d("devlog", "点击清除缓存");
                // Glide's clearDiskCache must not run on the main thread, so it is handed to the
                // shared thread pool.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(APPApplication.context()).clearDiskCache();
                    }
                });
                // The toast appears right away, without waiting for the background clear to
                // finish.
                ToastUtil.showWrapTextToast("清理缓存成功");
                break;

            default:
                break;
        }
    }


    @Override
    protected void onGrantPermission(Object flag) {
        // Comparing from the literal side means a null flag simply fails the check, and any other
        // flag is ignored.
        if("device".equals((String) flag)){
            AppRouter.showDeviceActivity(this);
        }
    }

    @Override
    protected void onNotGrantPermission(Object flag) {
        // The dialog is skipped only when the system would show a rationale for all three
        // permissions. If any one returns false, for example for a request denied with "don't ask
        // again", the user is pointed to settings. Example: camera true, audio false, storage true
        // gives true && false && true = false, which is negated to true, so the dialog shows.
        if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))) {
            //拒绝授权
            new AlertDialog.Builder(this).setTitle("授权对话框")
                    .setMessage("获取麦克风或摄像头权限失败:将导致设备检测无法正常使用，需要到设置页面手动授权")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's own details page in system settings, found by a
                            // package URI, where the user can grant permissions by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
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

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting;
    }
}
