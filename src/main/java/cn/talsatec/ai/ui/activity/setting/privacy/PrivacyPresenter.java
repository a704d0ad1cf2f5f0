package cn.talsatec.ai.ui.activity.setting.privacy;

import cn.talsatec.ai.base.BaseRxPresenter;

/**
 * Presenter of the privacy page. Its contract adds nothing to the MVP base.
 */
public class PrivacyPresenter extends BaseRxPresenter<PrivacyContract.View> implements PrivacyContract.Presenter {
}
