package cn.talsatec.ai.ui.activity.playsong;

import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

/**
 * View and presenter contract for the play-song screen.
 */
public interface PlaySongContract {

    interface View extends MvpView {

        void onLinkData(ShareExpandBean bean);

        void onPageList(List<ExpandItemBean> data);

        void onLoadFail();

        void onLoadEnd();
    }

    /**
     * sendWxLink reads the share info saved by a successful linkData, so linkData must complete
     * first.
     */
    interface Presenter extends MvpPresenter<View> {

        /***
         * 微信分享
         * @param api
         * @param scene 分享类型: 0 微信 1朋友圈
         * @param partId 小节id
         */
        void sendWxLink(IWXAPI api, int scene, int partId);

        /**
         * 获取分享链接\解锁图片\域名
         * @param partId 小节
         * @param groupId 大节
         */
        void linkData(int partId, int groupId);

        /**
         * 分页列表
         * @param groupId 大节
         * @param pageNum 第几页
         * @param pageSize 每页条数
         */
        void pageList(int groupId, int pageNum, int pageSize);
    }
}
