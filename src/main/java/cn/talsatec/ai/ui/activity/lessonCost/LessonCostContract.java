/*
 * Pairs the lesson-cost view callbacks with the presenter requests that trigger them: loadMore
 * answers with loadMoreSuccess or loadMoreError, and activatePromotionCode usually with
 * onActivatePromotionCode or onActivatePromotionCodeFail. The activity and the tab fragments both
 * implement View.
 */
package cn.talsatec.ai.ui.activity.lessonCost;

import cn.talsatec.ai.model.lesson.LessonTime;
import cn.talsatec.ai.model.lesson.ListBalanceModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface LessonCostContract {
    interface View extends MvpView{
        void loadMoreSuccess(ListBalanceModel listBalanceModel);
        void loadMoreError();
        void onActivatePromotionCode(LessonTime lessonTime);
        void onActivatePromotionCodeFail(String msg);
    }

    interface Presenter extends MvpPresenter<View>{
        /**
         * type is 0, 1 or 2 from the fragment's tab; pageNo starts at 1.
         */
        void loadMore(int type, int pageNo,int pageSize);
        void activatePromotionCode(String promotionCode);
    }
}
