/*
 * Presenter for the settings screen; logout clears stored user data through SPUtil and then clears
 * the cache in HttpRequests.
 */
package cn.talsatec.ai.ui.activity.setting;

import cn.talsatec.ai.base.BaseRxPresenter;
import cn.talsatec.ai.http.HttpRequests;
import cn.talsatec.ai.util.SPUtil;

public class SettingPresenter extends BaseRxPresenter<SettingContract.View>
        implements SettingContract.Presenter {

    @Override
    public void logout() {
        SPUtil.logout();
        HttpRequests.cleanCache();
    }

    @Override
    public void uploadLog() {

    }
}
