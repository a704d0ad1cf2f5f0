/*
 * Empty MVP contract that ties the privacy activity to its presenter type.
 */
package cn.talsatec.ai.ui.activity.setting.privacy;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface PrivacyContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
