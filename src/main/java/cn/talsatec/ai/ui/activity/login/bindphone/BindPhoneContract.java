/*
 * Pairs the bind-phone view callbacks for code failure and bind success with the presenter
 * requests for an SMS code and a binding.
 */
package cn.talsatec.ai.ui.activity.login.bindphone;

import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface BindPhoneContract {
    interface View extends MvpView {
        void onBindSuccess(LoginModel mModel);

        void getVerifyCodeFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        void getVerifyCode(String mobileNum, String type);

        void bindPhone(String mobileNum, String code);
    }
}
