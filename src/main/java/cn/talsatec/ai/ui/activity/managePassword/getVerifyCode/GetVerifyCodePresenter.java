/*
 * Runs the two network calls of the verification-code screen through DataManager. Each call
 * subscribes on the IO scheduler and handles its result on the Android main thread. getVerifyCode
 * only shows a success or failure toast. getUpdatePwdToken passes a non-empty token to the view,
 * but only while the view is attached; on an unsuccessful reply it shows the server's error
 * message. attachView and detachView simply defer to BaseRxPresenter.
 */
package cn.talsatec.ai.ui.activity.managePassword.getVerifyCode;

import android.text.TextUtils;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.UpdatePasswordToken;
import cn.talsatec.ai.model.VerifyCodeModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetVerifyCodePresenter extends BaseRxPresenter<GetVerifyCodeContract.View>
        implements GetVerifyCodeContract.Presenter {
    @Override
    public void start() {

    }

    @Override
    public void attachView(GetVerifyCodeContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getVerifyCode(String phone, String type) {
        // Only onNext is handled here. A null result counts as failure and shows the failure
        // toast.
        DataManager.getInstance().getSMSCode(phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<VerifyCodeModel>>() {

                    @Override
                    public void onNext(HttpResult<VerifyCodeModel> result) {
                        if (result != null && result.isSuccessful()) {
                            ToastUtil.showToast("获取验证码成功");
                        } else {
                            ToastUtil.showToast("获取验证码失败");
                        }
                    }
                });
    }

    @Override
    public void getUpdatePwdToken(String phone, String verifyCode) {
        DataManager.getInstance()
                .getUpdatePwdToken(phone, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<UpdatePasswordToken>>() {
                    @Override
                    public void onNext(HttpResult<UpdatePasswordToken> result) {
                        if (result != null && result.isSuccessful()) {
                            UpdatePasswordToken data = result.getData();
                            // This check stops a late reply from reaching a view that detached
                            // while the request was running. An empty token gives no callback and
                            // no toast, so the screen simply stays as it is.
                            if (isViewAttached()) {
                                if(!TextUtils.isEmpty(data.getToken())){
                                    getView().onGetToken(data.getToken());
                                }
                            }
                        } else if (result != null) {
                            ToastUtil.showToast(result.getErrMsg());
                        }
                    }
                });
    }

    @Override
    public void destroy() {}
}
