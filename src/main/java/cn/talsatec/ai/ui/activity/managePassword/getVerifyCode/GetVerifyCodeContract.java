/*
 * Contract that pairs the verification-code screen with its presenter, which sends SMS codes and
 * returns update tokens through onGetToken.
 */
package cn.talsatec.ai.ui.activity.managePassword.getVerifyCode;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface GetVerifyCodeContract {
    interface View extends MvpView {
        void nextStep();

        void onGetToken(String token);
    }

    interface Presenter extends MvpPresenter<View> {

        void getVerifyCode(String phone, String type);

        void getUpdatePwdToken(String phone, String verifyCode);

    }
}
