/*
 * Presenter that talks to WeChat and the server for account binding. start creates the WeChat API
 * handle that bindWx needs. bindWx raises a global bind-only flag and sends an authorization
 * request if WeChat is installed. unBindWx calls the server off the main thread and, on success,
 * clears the stored binding and tells the view.
 */
package cn.talsatec.ai.ui.activity.setting.accountManager;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountManagerPresenter extends BaseRxPresenter<AccountManagerContract.View>
        implements AccountManagerContract.Presenter {

    /**
     * Null until start is called; bindWx dereferences it.
     */
    private IWXAPI api;

    @Override
    public void start() {
        api = WXAPIFactory.createWXAPI(APPApplication.context(),
                "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    public void uploadLog() {

    }

    @Override
    public void unBindWx(String phone,String code) {
        DataManager.getInstance()
                .unBindWeiXin(phone,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<Void>>() {
                    @Override
                    public void onNext(HttpResult<Void> result) {
                        if (result != null && result.isSuccessful()) {
                            SPUtil.clearWxBind();
                            // The view can be detached before the response arrives, for example
                            // after the activity is closed. The stored flag is still cleared and
                            // the toast still shown.
                            if(isViewAttached()){
                                getView().unBindWxSuccess();
                            }
                            ToastUtil.showToast("解绑成功");
                        } else {
                            ToastUtil.showToast("解绑失败");
                        }
                    }
                });
    }

    @Override
    public void bindWx() {
        APPApplication.isBindOnly = true;
        if (api.isWXAppInstalled()) {
            sendAuthRequest();
        }else {
            ToastUtil.showToast("请先安装微信");
        }
    }

    private void  sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for permission to read the user's profile; state is echoed
        // back in WeChat's response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
