/*
 * Defines the home screen's MVP contract: the presenter loads ads, packages, activities, update
 * and config data and reports each result back through the matching View callback.
 */
package cn.talsatec.ai.ui.fragment.home;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface HomeContract {

    interface View extends MvpView {

        void onGetDialogAd();

        void onGetPagedPackageList();

        void onGetListActivity();

        void onAppUpdate(int forcedUpdate);

        void onTrialRegister();
    }

    interface Presenter extends MvpPresenter<View> {

        void getDialogAd();

        void getPackageList();

        void listActivity();

        void appUpdate();

        void trialRegister();

        void getSysConfig();

        void loadError();
    }

}
