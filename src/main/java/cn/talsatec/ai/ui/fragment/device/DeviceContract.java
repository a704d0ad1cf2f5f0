/*
 * Pairs an empty device-check view role with a presenter typed to that view, built on the shared
 * MVP base interfaces.
 */
package cn.talsatec.ai.ui.fragment.device;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface DeviceContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {
    }

}
