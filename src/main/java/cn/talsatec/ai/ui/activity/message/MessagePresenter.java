/*
 * Presenter for the message screen. start, attachView, detachView, destroy and pullMessages each
 * return at once, without touching the view or any state.
 */
package cn.talsatec.ai.ui.activity.message;

import cn.talsatec.ai.base.BaseRxPresenter;

public class MessagePresenter extends BaseRxPresenter<MessageContract.View> implements
        MessageContract.Presenter {



    @Override
    public void start() {
    }

    @Override
    public void attachView(MessageContract.View view) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void pullMessages() {

    }
}
