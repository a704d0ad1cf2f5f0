/*
 * Declares the two sides of the WeChat-binding screen. The view asks for an SMS code or a bind.
 * The presenter reports back a failed code request or a completed bind with the returned login
 * data.
 */
package cn.talsatec.ai.ui.activity.login.bindWeiXin;

import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface BindWechatContract {
    interface Presenter extends MvpPresenter<BindWechatContract.View> {

        /**
         * 获取验证码
         */
        void getVerifyCode(String mobile,String type);

        void bindWechat(String mobile,String verifyCode,String openId);
    }

    interface View extends MvpView {

        /**
         * 验证码获取失败回调
         */
        void getVerifyCodeFailed();


        void onBindSuccess(LoginModel loginModel);

    }
}
