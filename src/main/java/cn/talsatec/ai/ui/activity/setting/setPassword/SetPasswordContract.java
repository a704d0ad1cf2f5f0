/*
 * MVP contract for the password screen, with a view-side forgetPwd and a presenter-side login.
 */
package cn.talsatec.ai.ui.activity.setting.setPassword;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface SetPasswordContract {

    interface View extends MvpView {
        void forgetPwd();
    }

    interface Presenter extends MvpPresenter<View> {

        void login();
    }
}
