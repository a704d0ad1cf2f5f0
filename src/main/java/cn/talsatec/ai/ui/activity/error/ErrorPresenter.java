/*
 * Error screen presenter on the shared Rx base; its uploadLog does nothing.
 */
package cn.talsatec.ai.ui.activity.error;

import cn.talsatec.ai.base.BaseRxPresenter;

/**
 * @Description: class ErrorPresenter
 */
public class ErrorPresenter extends BaseRxPresenter<ErrorContract.View> implements ErrorContract.Presenter {

    @Override
    public void uploadLog() {
    }
}
