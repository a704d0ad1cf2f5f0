/*
 * Drives the login screen's network calls. Each of the three login paths (SMS code, password,
 * one-key token) sends a request through DataManager on the io scheduler and handles the reply on
 * the main thread. On success it stores the login token and starts a profile fetch. If the view is
 * still attached, it records statistics events and sends the view either to profile editing or
 * home. Every subscription is tied to the presenter's teardown through addSubscription2Destroy.
 * WeChat login uses the api handle that start creates, so start must run before loginByWeChat.
 */
package cn.talsatec.ai.ui.activity.login.verifyCode;

import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.VerifyCodeModel;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginVcPresenter extends BaseRxPresenter<LoginVcContract.View> implements LoginVcContract.Presenter {


    /**
     * WeChat API handle; it stays null until start() runs, so loginByWeChat depends on start
     * having been called first.
     */
    private IWXAPI api;


    @Override
    public void start() {
        api = WXAPIFactory.createWXAPI(APPApplication.context(), "YOUR_WECHAT_APP_ID", false);
    }


    @Override
    public void attachView(LoginVcContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    @Override
    public void verifyCodeLogin(String mobile, String verifyCode) {
        // Mode "1" sends the SMS code with an empty password, while passwordLogin uses mode "2"
        // with the password and an empty code.
        addSubscription2Destroy(DataManager.getInstance()
                .mobileLogin(mobile, "", verifyCode, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LoginModel>>() {
                    @Override
                    public void onNext(HttpResult<LoginModel> result) {
                        if (result != null && result.isSuccessful()) {
                            LoginModel model = result.getData();
                            if (model != null) {
                                // The token is saved and the profile fetch started before the view
                                // check, so both still happen after the screen detaches; only
                                // statistics and navigation need an attached view.
                                SPUtil.saveLoginToken(model);
                                getPersonInfo();
                                if (isViewAttached()) {
                                    EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.LOGIN_VERIFY_CODE_SUCCESS);
                                    EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.LOGIN);
                                    // When the server marks the profile as unfilled with
                                    // FLAG_PERSON_INFO_NULL, the user goes to profile editing; any
                                    // other value goes straight home.
                                    if (model.getToUpdateUser() == C.FLAG_PERSON_INFO_NULL) {
                                        getView().onGoEditPersonInfo();
                                    } else {
                                        getView().onGoHome();
                                    }

                                }
                            }
                        } else {
                            // A null result gives no feedback; only a non-null failing result
                            // shows its error message. A successful reply without data is likewise
                            // silent.
                            if (result != null) {
                                ToastUtil.showToast(result.getErrMsg());
                            }
                        }
                    }
                }));

    }

    @Override
    public void passwordLogin(String mobile, String pwd) {
        // Same flow as verifyCodeLogin, with the password filled in, the code left empty and a
        // separate success event.
        addSubscription2Destroy(DataManager.getInstance()
                .mobileLogin(mobile, pwd, "", "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LoginModel>>() {
                    @Override
                    public void onNext(HttpResult<LoginModel> result) {
                        if (result != null && result.isSuccessful()) {
                            LoginModel model = result.getData();
                            if (model != null) {
                                SPUtil.saveLoginToken(model);
                                getPersonInfo();
                                Log.v("xxx", "11");
                                if (isViewAttached()) {
                                    Log.v("xxx", "22");
                                    EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.LOGIN_PASSWORD_SUCCESS);
                                    EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.LOGIN);
                                    if (model.getToUpdateUser() == C.FLAG_PERSON_INFO_NULL) {
                                        Log.v("xxx", "33");
                                        getView().onGoEditPersonInfo();
                                    } else {
                                        Log.v("xxx", "44");
                                        getView().onGoHome();
                                    }
                                }
                            }
                        } else {
                            if (result != null) {
                                ToastUtil.showToast(result.getErrMsg());
                            }
                        }
                    }
                }));
    }


    @Override
    public void oneKeyLogin(String accessToken) {
        // Exchanges a one-key access token for a login; unlike the other two paths, every failure
        // case shows some message.
        addSubscription2Destroy(DataManager.getInstance()
                .oneKeyLogin(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LoginModel>>() {
                    @Override
                    public void onNext(HttpResult<LoginModel> result) {
                        if (result != null && result.isSuccessful()) {
                            LoginModel model = result.getData();
                            if (model != null) {
                                SPUtil.saveLoginToken(model);
                                getPersonInfo();
                                if (isViewAttached()) {
                                    EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.ONE_KEY_LOGIN_SUCCESS);
                                    EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.LOGIN);
                                    if (model.getToUpdateUser() == C.FLAG_PERSON_INFO_NULL) {
                                        getView().onGoEditPersonInfo();
                                    } else {
                                        getView().onGoHome();
                                    }
                                }
                            } else {
                                // A successful reply that carries no data is still reported as a
                                // failure using the server's message.
                                ToastUtil.showWrapTextToast(result.getErrMsg());
                            }
                        } else {
                            if (result != null) {
                                ToastUtil.showWrapTextToast(result.getErrMsg());
                            } else {
                                // A null result falls back to a fixed message so the user always
                                // sees feedback.
                                ToastUtil.showWrapTextToast("服务器开小差");
                            }
                        }
                    }
                }));
    }


    @Override
    public void getVerifyCode(String mobile, String type) {
        // The type argument goes to the SMS request unchanged. A null result counts as failure,
        // and the outcome is shown only as a toast, with no view callback.
        addSubscription2Destroy(DataManager.getInstance()
                .getSMSCode(mobile, type)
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
                }));

    }


    @Override
    public void getPersonInfo() {
        // Started after every successful login. On success the profile is cached in PreLoad, and a
        // success without data leaves that cache unchanged.
        addSubscription2Destroy(DataManager.getInstance()
                .getPersonInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PersonInfoModel>>() {
                    @Override
                    public void onNext(HttpResult<PersonInfoModel> result) {
                        if (result != null && result.isSuccessful()) {
                            PersonInfoModel personInfoModel = result.getData();
                            if (personInfoModel != null) {
                                PreLoad.setPersonInfoModel(personInfoModel);
                            }
                        } else {
                            if (result != null) {
                                ToastUtil.showToast(result.getErrMsg());
                            }
                        }
                    }
                }));
    }


    @Override
    public void loginByWeChat() {
        //用静态变量区分微信是登陆还是绑定
        APPApplication.isBindOnly = false;
        // The flag is reset before the installed check, so it is already false even when WeChat is
        // missing.
        if (api.isWXAppInstalled()) {
            // send oauth request
            sendAuthRequest();
        } else {
            ToastUtil.showToast("请先安装微信");
        }
    }


    private void sendAuthRequest() {

        // Requests user-info scope with a fixed state value; the authorization reply arrives
        // asynchronously through the WeChat SDK, not as a return from this method.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }



}
