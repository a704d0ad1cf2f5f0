/*
 * Declares empty MVP Presenter and View contracts for the game screen.
 */
package cn.talsatec.ai.ui.activity.game;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface GameContract {

    interface Presenter extends MvpPresenter<View> {
    }

    interface View extends MvpView {
    }
}
