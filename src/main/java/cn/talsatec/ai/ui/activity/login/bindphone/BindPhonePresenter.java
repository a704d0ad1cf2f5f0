/*
 * Runs the SMS-code and bind requests through DataManager on the IO scheduler and delivers results
 * on the main thread. A successful bind saves the returned login token, starts a person-info fetch
 * whose result goes into PreLoad, and then notifies the view. Callbacks reach the view only while
 * it is attached.
 */
package cn.talsatec.ai.ui.activity.login.bindphone;

import android.util.Log;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.VerifyCodeModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhonePresenter extends BaseRxPresenter<BindPhoneContract.View> implements
        BindPhoneContract.Presenter {

    /**
     * Holds the latest code request so destroy can unsubscribe it; each getVerifyCode call
     * overwrites the reference.
     */
    private Subscription mVerifyCodeSubscription;

    @Override
    public void attachView(BindPhoneContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Null until the first code request, so destroy before any request does nothing.
        if (mVerifyCodeSubscription != null) {
            mVerifyCodeSubscription.unsubscribe();
        }
    }

    @Override
    public void getVerifyCode(String mobileNum, String type) {
        mVerifyCodeSubscription = DataManager.getInstance().getSMSCode(mobileNum, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<VerifyCodeModel>>() {
                    @Override
                    public void onNext(HttpResult<VerifyCodeModel> result) {
                        // Success only shows a toast; a null or unsuccessful result toasts and
                        // asks the attached view to reset its countdown.
                        if (result != null && result.isSuccessful()) {
                            ToastUtil.showToast("获取验证码成功");
                        } else {
                            ToastUtil.showToast("获取验证码失败");
                            if (isViewAttached()) {
                                getView().getVerifyCodeFailed();
                            }
                        }
                    }
                });
    }

    @Override
    public void bindPhone(String mobileNum, String code) {
        // This subscription is not kept, so destroy does not cancel it.
        DataManager.getInstance().codeAuth(mobileNum, code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LoginModel>>() {
                    @Override
                    public void onNext(HttpResult<LoginModel> result) {
                        LoginModel data;
                        // The token is saved and the view told only when data is non-null. A
                        // successful result with null data shows just the toast.
                        if (result != null && result.isSuccessful()) {
                            ToastUtil.showToast("绑定成功");
                            data = result.getData();
                            if (result.getData() != null) {
                                SPUtil.saveLoginToken(result.getData());
                                getPersonInfo();
                                if (isViewAttached()) {
                                    getView().onBindSuccess(data);
                                }
                            }
                        } else {
                            // A null result shows nothing; otherwise the error code and message
                            // are logged and the message is toasted.
                            if (result != null) {
                                Log.w("appdev", "绑定失败：" + result.getErrCode() + "   " + result.getErrMsg());
                                ToastUtil.showToast("绑定失败：" + result.getErrMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go straight to SimpleSubscriber's handling.
                        super.onError(e);
                    }

                });
    }

    public void getPersonInfo() {
        // Registered through addSubscription2Destroy so the base presenter can release it. Only a
        // non-null model from a successful result replaces the cached PreLoad info.
        addSubscription2Destroy(
                DataManager.getInstance().getPersonInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PersonInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<PersonInfoModel> result) {
                        if (result != null && result.isSuccessful()) {
                            PersonInfoModel model = result.getData();
                            if (null != model) {
                                PreLoad.setPersonInfoModel(model);
                            }
                        } else {
                            if (result != null) {
                                ToastUtil.showToast(result.getErrMsg());
                            }
                        }
                    }

                })
        );
    }

}
