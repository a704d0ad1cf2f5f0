/*
 * Presenter for the information screen, built on BaseRxPresenter; uploadLog has an empty body, so
 * calling it has no effect.
 */
package cn.talsatec.ai.ui.activity.setting.information;

import cn.talsatec.ai.base.BaseRxPresenter;

public class InformationPresenter extends BaseRxPresenter<InformationContract.View> implements InformationContract.Presenter {
    @Override
    public void uploadLog() {
    }
}
