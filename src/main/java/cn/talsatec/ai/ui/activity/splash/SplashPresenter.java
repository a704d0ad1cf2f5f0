/*
 * Performs serial-number login on the io scheduler and routes the result, observed on the main
 * thread, to the splash view. A successful login saves the token, starts a person-info fetch that
 * fills the PreLoad cache, and reports success; rejected logins and stream errors clear the saved
 * login before notifying the view. Every view call is guarded by isViewAttached, so results
 * arriving after detach only update stored state.
 */
package cn.talsatec.ai.ui.activity.splash;

import android.content.Context;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.http.AnWuDataManager;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends BaseRxPresenter<SplashContract.View> implements SplashContract.Presenter {

    @Override
    public void attachView(SplashContract.View view) {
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
    }

    @Override
    public void getPersonInfo() {
        // The fetched person info goes into the PreLoad cache, a failed response shows the
        // server's message as a toast, and the view is never told either way.
        addSubscription2Destroy(DataManager.getInstance().getPersonInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PersonInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<PersonInfoModel> personInfoModelHttpResult) {
                        if (personInfoModelHttpResult != null&&personInfoModelHttpResult.isSuccessful()){
                            PersonInfoModel result = personInfoModelHttpResult.getData();
                            if (result != null) {
                                PreLoad.setPersonInfoModel(result);
                            }
                        }
                        else if (personInfoModelHttpResult != null){
                            ToastUtil.showToast(personInfoModelHttpResult.getErrMsg());
                        }
                    }
                }));
    }

    @Override
    public void snLogin(Context context) {
        // With no network, no request is sent and, unlike the other failures, the saved login is
        // left in place.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isViewAttached()) {
                getView().onNetInvalid();
            }
            return;
        }

        addSubscription2Destroy(AnWuDataManager.getInstance().snLogin(context)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LoginModel>>() {
                    @Override
                    public void onNext(HttpResult<LoginModel> loginModelHttpResult) {
                        // Branches in order: success, then error code "404" (invalid serial
                        // number), then "422" (expired account); a null result or any other code,
                        // such as "500", falls to onLoginFail. Codes are compared as strings.
                        if (loginModelHttpResult != null && loginModelHttpResult.isSuccessful()) {
                            LoginModel result = loginModelHttpResult.getData();
                            // A successful response whose data is null saves nothing and calls no
                            // view method.
                            if (result != null) {
                                // The token is saved before the person-info request starts; that
                                // request is not awaited, so onLoginSuccess fires while it may
                                // still be running.
                                SPUtil.saveLoginToken(result);
                                // 更新人员信息，人员配置 model
                                getPersonInfo();
                                //  提示界面
                                if (isViewAttached()) {
                                    getView().onLoginSuccess();
                                }
                            }
                        } else if (loginModelHttpResult != null && "404".equals(loginModelHttpResult.getErrCode())) {
                            onInvalidSN();
                        } else if (loginModelHttpResult != null && "422".equals(loginModelHttpResult.getErrCode())) {
                            onAuthExpired();
                        } else {
                            onLoginFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error signalled by the stream is treated like a rejected login,
                        // including clearing the saved login.
                        onLoginFail();
                    }
        }));
    }

    /**
     * Each failure helper clears the saved login first, then notifies the view only if it is still
     * attached.
     */
    private void onInvalidSN() {
        SPUtil.logout();
        if (isViewAttached()) {
            getView().onInvalidSN();
        }
    }

    private void onAuthExpired() {
        SPUtil.logout();
        if (isViewAttached()) {
            getView().onAuthExpired();
        }
    }

    private void onLoginFail() {
        SPUtil.logout();
        if (isViewAttached()) {
            getView().onLoginFail();
        }
    }

}
