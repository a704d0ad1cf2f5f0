/*
 * MVP contract for the information screen; its presenter adds one operation, uploadLog, on top of
 * MvpPresenter.
 */
package cn.talsatec.ai.ui.activity.setting.information;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface InformationContract {
    interface View extends MvpView{
    }
    interface Presenter extends MvpPresenter<InformationContract.View>{
        void uploadLog();
    }
}
