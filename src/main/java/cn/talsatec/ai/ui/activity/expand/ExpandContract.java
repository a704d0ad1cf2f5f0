/*
 * MVP pair for the expand screen: the presenter fetches share link data for a part and sends it
 * through an IWXAPI, and the view receives the link data bean.
 */
package cn.talsatec.ai.ui.activity.expand;

import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * @Description: ExpandContract
 */
public interface ExpandContract {

    interface View extends MvpView {
        void onLinkData(ShareExpandBean expandBean);

    }

    interface Presenter extends MvpPresenter<View> {
        void linkData(int partId, int groupId);

        void sendWxLink(IWXAPI api, int shareType, int partId);
    }
}
