/*
 * Pairs a presenter and a view. The presenter loads content by type, fetches share data for a part
 * in a group and sends a WeChat link through IWXAPI. The view receives the loaded data, a load
 * error or the share data.
 */
package cn.talsatec.ai.ui.fragment.expand;

import cn.talsatec.ai.bean.ExpandBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface ExpandContract {
    interface Presenter extends MvpPresenter<View> {
        public void getData(int type);
        public void linkData(int partId, int groupId);
        public void sendWxLink(IWXAPI wxApi, int resId, int typeId);
    }

    interface View extends MvpView {
        public void onGetData(ExpandBean expandBean);
        public void onGetDataError();
        public void onLinkData(ShareExpandBean shareExpandBean);
    }
}
