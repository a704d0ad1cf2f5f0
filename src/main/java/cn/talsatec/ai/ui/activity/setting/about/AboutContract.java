/*
 * Empty presenter and view contract for the about screen; it only ties the two MVP types together.
 */
package cn.talsatec.ai.ui.activity.setting.about;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface AboutContract {
    interface Presenter extends MvpPresenter<View> {
    }

    interface View extends MvpView {
    }
}
