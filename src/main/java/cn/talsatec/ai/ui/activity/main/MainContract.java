/*
 * Defines the view callbacks that receive the chosen tab id and the presenter operations for
 * setting up the fragment container, dispatching a tab selection and logging out.
 */
package cn.talsatec.ai.ui.activity.main;

import androidx.fragment.app.FragmentManager;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface MainContract {

    interface View extends MvpView {

        void switchHome(int tabId);

        void switchCourse(int tabId);

        void switchMine(int tabId);

        void switchExpand(int tabId);

    }

    interface Presenter extends MvpPresenter<View> {

        void initContentContainer(FragmentManager supportFragmentManager, int contentContainerId);

        boolean dispatchTabSelectedTabId(int tabId);

        void logout();
    }
}
