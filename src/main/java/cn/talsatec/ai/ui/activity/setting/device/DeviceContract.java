/*
 * Empty MVP view and presenter interfaces that link DeviceActivity to DevicePresenter through the
 * MvpActivity base.
 */
package cn.talsatec.ai.ui.activity.setting.device;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface DeviceContract {
    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<DeviceContract.View> {

    }
}
