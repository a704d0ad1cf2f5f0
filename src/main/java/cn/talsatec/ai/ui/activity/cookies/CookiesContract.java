package cn.talsatec.ai.ui.activity.cookies;

import cn.talsatec.ai.model.lesson.ListRewardModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

/**
 * Contract between CookiesFragment and CookiesPresenter.
 */
public interface CookiesContract {


    //View属性
    interface View extends MvpView {

        /**
         * 查询积分列表成功
         */
        void loadMoreSuccess(ListRewardModel o);


        /**
         * 查询积分列表失败
         */
        void loadMoreError();
    }


    /**
     * type is 0 all, 1 obtain, 2 cost. pageNo is 1-based as sent by the fragment.
     */
    interface Presenter extends MvpPresenter<View> {

        /**
         * 查询积分列表
         *
         * @param type     筛选类型 0-全部 1-获得 2-消费
         * @param pageNo   第几页
         * @param pageSize 每页的条数
         */
        void loadMore(int type, int pageNo, int pageSize);

    }

}
