/*
 * MVP contract for the loading screen: the presenter fetches a lesson's games by id, and the view
 * receives one game or null.
 */
package cn.talsatec.ai.ui.activity.gameloading;

import cn.talsatec.ai.model.level3.PreviewGame;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface GameLoadContract {

    interface View extends MvpView {
        void onGames(PreviewGame model);
    }

    interface Presenter extends MvpPresenter<View> {
        void getGames(int lessonId);
    }

}
