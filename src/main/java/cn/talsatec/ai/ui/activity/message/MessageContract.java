/*
 * Pairs a message view, which can be told to mark messages read or refresh its list, with a
 * presenter that pulls messages.
 */
package cn.talsatec.ai.ui.activity.message;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface MessageContract {
    interface View extends MvpView {

        void setReadFlag();

        void updateList();

    }

    interface Presenter extends MvpPresenter<View> {

        void pullMessages();
    }
}
