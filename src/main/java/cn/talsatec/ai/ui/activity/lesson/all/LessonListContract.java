/*
 * Declares the contract between the all-lessons screen and its presenter. The presenter loads a
 * lesson list or the child groups of a parent group id, and the view receives the results through
 * three callbacks.
 */
package cn.talsatec.ai.ui.activity.lesson.all;

import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface LessonListContract {

    interface Presenter extends MvpPresenter<LessonListContract.View> {
        void listLesson(int groupId);
        void getChildGroup(int groupId);
    }


    interface View extends MvpView {

        void listLessonSuccuss(LessonListModel lessonListModel);
        void listLessonFail();
        /**
         * The activity treats a null argument as a failed load and shows its error view.
         */
        void updateChildGroup(ChildGroupModel childGroupModel);
    }

}
