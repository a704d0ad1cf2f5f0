/*
 * Pairs the honor detail screen with its presenter: getHonorDetailData takes a group id, and
 * getHonorDetailDataEnd receives the loaded model.
 */
package cn.talsatec.ai.ui.activity.lesson.honor.detail;

import cn.talsatec.ai.model.lesson.honor.HonorDetailModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface HonorDetailContract {

    interface Presenter extends MvpPresenter<View> {
        void getHonorDetailData(int id);
    }

    interface View extends MvpView {
        void getHonorDetailDataEnd(HonorDetailModel model);
    }

}
