/*
 * Contract for the new-password screen: the presenter submits the password with its token and
 * calls onUpdateSuccess once the server accepts it.
 */
package cn.talsatec.ai.ui.activity.managePassword.newPwd;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface NewPwdCodeContract {
    interface View extends MvpView {

        void onUpdateSuccess();

    }

    interface Presenter extends MvpPresenter<View> {
        void updatePwd(String password, String token);
    }
}
