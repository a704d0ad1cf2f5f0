/*
 * Contract for the bridged web page: the presenter loads share info and sends the WeChat link, and
 * the view receives the loaded share info.
 */
package cn.talsatec.ai.ui.activity.web;

import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface ShareContract {
    interface Presenter extends MvpPresenter<ShareContract.View> {
        void getShareData();
        void sendWxLink(IWXAPI mWxApi,int iWxScene);
    }

    interface View extends MvpView {
        void getShareData(ShareInfoModel model);
    }
}
