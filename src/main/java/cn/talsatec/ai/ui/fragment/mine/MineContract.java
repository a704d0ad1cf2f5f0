/*
 * Declares the profile screen contract, in which the presenter loads person info and the view
 * hears about success or failure.
 */
package cn.talsatec.ai.ui.fragment.mine;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface MineContract {
    interface View extends MvpView {
        void onGetPersonInfo();
        void onGetPersonInfoError();
    }

    interface Presenter extends MvpPresenter<View> {
        void getPersonInfo();
    }
}
