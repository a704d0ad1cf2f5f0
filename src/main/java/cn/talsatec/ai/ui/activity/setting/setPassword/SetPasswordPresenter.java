package cn.talsatec.ai.ui.activity.setting.setPassword;

import cn.talsatec.ai.base.BaseRxPresenter;

/**
 * Presenter of the set-password screen. login takes no input and its contract gives it no way to
 * read one, so it does no work.
 */
public class SetPasswordPresenter extends BaseRxPresenter<SetPasswordContract.View> implements SetPasswordContract.Presenter {

    @Override
    public void login() {
    }
}
