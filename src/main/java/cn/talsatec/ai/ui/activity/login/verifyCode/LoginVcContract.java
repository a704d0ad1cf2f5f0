package cn.talsatec.ai.ui.activity.login.verifyCode;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

/**
 * Contract of the sign-in screens: after a successful login the view goes home, or to the profile
 * form when the account's profile is incomplete.
 */
public interface LoginVcContract {

    interface View extends MvpView {
        void onGoHome();

        void onGoEditPersonInfo();
    }

    interface Presenter extends MvpPresenter<View> {
        void verifyCodeLogin(String mobile, String verifyCode);

        void passwordLogin(String mobile, String pwd);

        void oneKeyLogin(String accessToken);

        void getVerifyCode(String mobile, String type);

        void getPersonInfo();

        void loginByWeChat();
    }
}
