/*
 * Pairs the course screen's presenter requests with its view callbacks: the main course, then
 * child groups for a group id, then a lesson list for a child group id, with a separate callback
 * for a failed main-course load.
 */
package cn.talsatec.ai.ui.fragment.course;

import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.model.lesson.MainCourseModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface CourseContract {

    interface Presenter extends MvpPresenter<View> {
        void getMainCourse();

        void getChildGroup(int groupId);

        void getChildData(int childGroupId);
    }

    interface View extends MvpView {
        void onGetMainCourse(MainCourseModel model);
        void onGetMainCourseError();
        void onGetChildGroup(ChildGroupModel childGroupModel);
        /**
         * The child group id comes back with the model so the receiver can key the lesson list by
         * it.
         */
        void onGetChildData(int childGroupId, LessonListModel model);
    }
}
