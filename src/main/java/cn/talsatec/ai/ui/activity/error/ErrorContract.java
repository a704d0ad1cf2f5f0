/*
 * MVP pair for the error screen: a view with no callbacks and a presenter exposing uploadLog.
 */
package cn.talsatec.ai.ui.activity.error;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface ErrorContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {
        void uploadLog();
    }
}
