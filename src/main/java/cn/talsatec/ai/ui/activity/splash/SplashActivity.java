/*
 * Startup screen: onCreate requests storage, microphone, camera and phone-state permissions, and
 * only when all are granted asks the presenter to log in by serial number. The presenter answers
 * through the View callbacks; success opens the main screen, the other outcomes show a toast, and
 * each of them finishes this activity. A refused permission shows a toast and finishes without any
 * login attempt.
 */
package cn.talsatec.ai.ui.activity.splash;

import android.Manifest;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import cn.talsatec.ai.R;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivitySpalshBinding;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends MvpActivity<SplashContract.Presenter> implements SplashContract.View {

    /**
     * Requested together in one call, so a single refusal among the four counts as failure for the
     * whole group.
     */
    private static final String[] permissionsGroup = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    private ActivitySpalshBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before the layout is set means no window background is
        // drawn behind the content.
        getWindow().setBackgroundDrawable(null);
        // 去掉activity动画
        this.overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());

        Logger.i("SplashActivity.onCreate");

        //申请权限
        getPermission();

        // Runs right after the permission request is issued, without waiting for the user's
        // answer.
        FileUtils.setRootDir(this);
    }

    private void getPermission(){
        RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
        rxPermissions.request(permissionsGroup).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Boolean aBoolean) {
                // RxPermissions emits one Boolean for the whole group, true only when every listed
                // permission is granted.
                if (aBoolean) {
                    getPresenter().snLogin(getApplicationContext());
                } else {
                    ToastUtil.showWrapTextToast("授权失败，请先授予权限");
                    // Closes the splash without a login attempt when any permission was refused.
                    SplashActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public SplashContract.Presenter createPresenter() {
        return new SplashPresenter();
    }

    /**
     * 业务逻辑start
     **/

    @Override
    public void onLoginSuccess() {
        //跳转首页
        goHome();
    }

    private void goHome() {
        // The splash is finished after starting the main screen, so Back from there does not
        // return here.
        AppRouter.showMainActivity(this);
        doFinish();
    }

    @Override
    public void onLoginFail() {
        ToastUtil.showWrapTextToast("登录异常，请联系厂家");
        doFinish();
    }

    @Override
    public void onInvalidSN() {
        ToastUtil.showWrapTextToast("非法终端");
        doFinish();
    }

    @Override
    public void onAuthExpired() {
        ToastUtil.showWrapTextToast("账号已过期，请联系厂家");
        doFinish();
    }

    @Override
    public void onNetInvalid() {
        // Reached when the presenter finds no network before any request is made.
        ToastUtil.showWrapTextToast("网络异常，请检查网络");
        doFinish();
    }


    /**
     * 业务逻辑end
     **/
    private void doFinish() {
        SplashActivity.this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spalsh;
    }
}
