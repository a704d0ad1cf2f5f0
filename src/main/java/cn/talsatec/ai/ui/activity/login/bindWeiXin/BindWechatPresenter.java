/*
 * Carries the WeChat-binding requests for the view. Each call runs a DataManager observable on the
 * IO scheduler and handles the result on the Android main thread. A failed code request is passed
 * back to the view. A successful bind stores the token, openId and bound flag through SPUtil. It
 * then starts a person-info fetch that caches into PreLoad and notifies the view. Every view
 * callback is guarded by isViewAttached, so results arriving after detach only show toasts.
 */
package cn.talsatec.ai.ui.activity.login.bindWeiXin;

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

public class BindWechatPresenter extends BaseRxPresenter<BindWechatContract.View> implements BindWechatContract.Presenter {
    /**
     * Only the code request is kept here, so destroy can unsubscribe it. The bind request is not
     * stored, and the person-info request is passed to addSubscription2Destroy.
     */
    private Subscription mVerifyCodeSubscription;

    @Override
    public void attachView(BindWechatContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void destroy() {
        // Null when getVerifyCode was never called on this presenter.
        if (mVerifyCodeSubscription != null) {
            mVerifyCodeSubscription.unsubscribe();
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void getVerifyCode(String mobile, String type) {
        mVerifyCodeSubscription = DataManager.getInstance().getSMSCode(mobile, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<VerifyCodeModel>>() {
                    @Override
                    public void onNext(HttpResult<VerifyCodeModel> verifyCodeModelHttpResult) {
                        // A null or unsuccessful result shows a toast and tells the view, which
                        // resets its countdown and shows the mobile hint.
                        if (null != verifyCodeModelHttpResult && verifyCodeModelHttpResult.isSuccessful()) {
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
    public void bindWechat(String mobile, String verifyCode,String openId) {
        DataManager.getInstance().bindWeiXin(mobile, verifyCode,openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LoginModel>>() {
                    @Override
                    public void onNext(HttpResult<LoginModel> loginModelHttpResult) {
                        if (null != loginModelHttpResult && loginModelHttpResult.isSuccessful()) {
                            ToastUtil.showToast("绑定成功");
                            LoginModel loginModel = loginModelHttpResult.getData();
                            // With null data the success toast has already shown, but nothing is
                            // saved and the view is not notified.
                            if (null != loginModelHttpResult.getData()) {
                                // Login state is persisted before the person-info request starts
                                // and before the view navigates on.
                                SPUtil.saveLoginToken(loginModelHttpResult.getData());
                                SPUtil.saveWxOpenId(openId);
                                SPUtil.setWxBind(true);
                                // The profile fetch runs on its own; the view is told of the bind
                                // without waiting for it.
                                getPersonInfo();
                                if (isViewAttached()) {
                                    getView().onBindSuccess(loginModel);
                                }
                            }
                        } else if(null != loginModelHttpResult){
                            Log.w("appdev", "绑定失败：" + loginModelHttpResult.getErrCode() + "   " + loginModelHttpResult.getErrMsg());
                            ToastUtil.showToast("绑定失败：" + loginModelHttpResult.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to SimpleSubscriber's handling; the view gets no
                        // callback.
                        super.onError(e);
                    }
                });
    }

    public void getPersonInfo() {
        // The subscription goes to addSubscription2Destroy rather than a field, unlike the code
        // request.
        addSubscription2Destroy(DataManager.getInstance().getPersonInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PersonInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<PersonInfoModel> personInfoModelHttpResult) {
                        if (null != personInfoModelHttpResult && personInfoModelHttpResult.isSuccessful()) {
                            PersonInfoModel personInfoModel = personInfoModelHttpResult.getData();
                            if (null != personInfoModel) {
                                // The cache is only overwritten with non-null data. A failed
                                // response shows the server's message instead.
                                PreLoad.setPersonInfoModel(personInfoModel);
                            }
                        }else if(null != personInfoModelHttpResult){
                            ToastUtil.showToast(personInfoModelHttpResult.getErrMsg());
                        }
                    }
                }));
    }

}
