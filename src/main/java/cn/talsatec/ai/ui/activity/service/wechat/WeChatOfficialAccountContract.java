/*
 * Pairs a view callback that receives one info model with a presenter request keyed by an int
 * type, and the shown activities pass 1, 2 or 3 as that type.
 */
package cn.talsatec.ai.ui.activity.service.wechat;

import cn.talsatec.ai.model.user.WeiXinInfoModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface WeChatOfficialAccountContract {
    interface View extends MvpView {
        void onGetWeiXinInfo(WeiXinInfoModel model);
    }

    interface Presenter extends MvpPresenter<WeChatOfficialAccountContract.View> {
        /**
         * 获取微信信息
         */
        void getWeiXinInfo(int weiXinType);
    }
}
