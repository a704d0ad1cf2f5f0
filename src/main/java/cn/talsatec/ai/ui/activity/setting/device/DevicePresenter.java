package cn.talsatec.ai.ui.activity.setting.device;

import cn.talsatec.ai.base.BaseRxPresenter;

/**
 * Presenter of the device check (both DeviceActivity screens). Its contract adds nothing to the MVP
 * base.
 */
public class DevicePresenter extends BaseRxPresenter<DeviceContract.View> implements DeviceContract.Presenter {
}
