package cn.talsatec.ai.ui.activity.setting.about;

import cn.talsatec.ai.base.BaseRxPresenter;

/**
 * Presenter of the about screen. Its contract adds nothing to the MVP base.
 */
public class AboutPresenter extends BaseRxPresenter<AboutContract.View> implements AboutContract.Presenter {
}
