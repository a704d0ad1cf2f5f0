/*
 * Contract between the splash screen and its presenter: the presenter runs serial-number login and
 * person-info loading, and reports login outcomes through the View callbacks.
 */
package cn.talsatec.ai.ui.activity.splash;

import android.content.Context;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface SplashContract {

    interface View extends MvpView {
        void onLoginSuccess();

        void onLoginFail();

        void onInvalidSN();

        void onAuthExpired();

        void onNetInvalid();
    }

    interface Presenter extends MvpPresenter<View> {

        void getPersonInfo();
        void snLogin(Context context);
    }
}
