/*
 * Declares the settings screen contract: a presenter with logout and log upload, and a view with
 * no callbacks.
 */
package cn.talsatec.ai.ui.activity.setting;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface SettingContract {
    interface Presenter extends MvpPresenter<View> {
        // 退出登录
        void logout();
        //日志上传
        void uploadLog();
    }

    interface View extends MvpView {
    }
}
