/*
 * Defines how the lesson map screen and its presenter talk to each other. Each request from the
 * presenter, keyed by a lesson id or number, answers later through the matching View callback.
 * onNoBalance and onUnExcept report deduction and preview-resource failures.
 */
package cn.talsatec.ai.ui.activity.map;

import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.level3.LevelLessonMap;
import cn.talsatec.ai.model.level3.PreviewResModel;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.List;

public interface MapContract {

    interface View extends MvpView{
        void onInitLessonMap(LevelLessonMap result);
        void onGetPreviewData(List<PreviewVideoModel> videoModelList, List<PreviewCard> playerListInfos);
        void onGetLessonRes(NativeModel model);
        void onGetPreviewRes(PreviewResModel model);
        void onLessonDeduction(LessonDeduction deduction);
        void onNoBalance();
        void onUnExcept();
    }

    interface Presenter extends MvpPresenter<View>{
        void initLessonMap(int lessonId);
        void getPreviewCard(int lessonId);
        void getLessonRes(int lessonId, boolean isPlayer);
        void getPreviewRes(int lessonNum);
        void lessonDeduction(int lessonNum);
        /**
         * Has no View callback of its own. In MapPresenter its only visible effect is a call to
         * initLessonMap once the lesson's stored record list becomes empty.
         */
        void reportSync(int lessonNum);
    }
}
