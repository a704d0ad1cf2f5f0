/*
 * Contract pairing the presenter's account actions (bind WeChat, unbind WeChat, upload log) with
 * view callbacks that update the bind label after success.
 */
package cn.talsatec.ai.ui.activity.setting.accountManager;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface AccountManagerContract {
    interface Presenter extends MvpPresenter<View> {
        void uploadLog();
        void unBindWx(String phone,String code);
        void bindWx();
    }

    interface View extends MvpView {
        void bindWxSuccess();
        void unBindWxSuccess();

    }
}
