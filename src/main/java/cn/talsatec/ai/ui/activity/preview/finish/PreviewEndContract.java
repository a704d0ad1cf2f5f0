/*
 * Pairs the preview end screen with a presenter that fetches the end-of-preview reward and
 * requests a lesson deduction, reporting a reward, a deduction result or a lack of balance.
 */
package cn.talsatec.ai.ui.activity.preview.finish;

import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

/**
 * <p>description:</p>
 */

public interface PreviewEndContract {

    interface View extends MvpView {
        void onGetReward(int reward);

        void onLessonDeduction(LessonDeduction data);
        void onNoBalance();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * 获取预习课结束奖励
         */
        void getReward(int lessonId);

        void lessonDeduction(int lessonId);
    }
}
