/*
 * Defines the lesson screen contract. Each presenter request takes a lesson id, and the view gets
 * one callback per kind of result. onNoBalance is a separate outcome of a deduction request, apart
 * from onLessonDeduction.
 */
package cn.talsatec.ai.ui.activity.myclass;

import cn.talsatec.ai.model.lesson.LessonDeduction;
import cn.talsatec.ai.model.lesson.LessonMapModel;
import cn.talsatec.ai.model.level3.PreviewResModel;
import cn.talsatec.ai.model.nativeRes.NativeModel;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.List;

public interface MyClassContract {
    interface View extends MvpView {

        void onGetPreviewData(List<PreviewVideoModel> videoModelList, List<PreviewCard> previewCardList);

        void onGetPreviewRes(PreviewResModel data);

        void onGetLessonRes(NativeModel nativeModel);

        void onLessonDeduction(LessonDeduction data);

        void onGetLessonMap(LessonMapModel data);

        void onNoBalance();
    }

    interface Presenter extends MvpPresenter<View> {

        void getPreviewCard(int lessonId);

        void getPreviewRes(int lessonId);

        /**
         * MyClassPresenter passes the cache flag on to the data layer unchanged.
         */
        void getLessonRes(int lessonId, boolean cache);

        void lessonDeduction(int lessonId);

        void getLessonMap(int lessonId);

        /**
         * Has no view callback of its own; its effect reaches the view only through
         * onGetLessonMap, once the lesson's stored records are all gone.
         */
        void reportSync(int lessonid);
    }

}
