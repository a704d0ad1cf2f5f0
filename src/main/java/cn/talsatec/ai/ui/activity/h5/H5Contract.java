/*
 * MVP contract for the web page screen: the presenter keeps share data set from the page and sends
 * WeChat links for a chosen scene.
 */
package cn.talsatec.ai.ui.activity.h5;

import cn.talsatec.ai.model.web.ShareInfoModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface H5Contract {
    interface View extends MvpView {
        void onGetShareData(ShareInfoModel model);
    }

    interface Presenter extends MvpPresenter<View> {
        void getShareData();

        void sendWxLink(IWXAPI mWxApi, int ws);

        void setModel(ShareInfoModel model);
    }

}
