/*
 * Defines the two sides of the lesson introduction screen: the presenter fetches data for a group
 * id, and the view receives the resulting model.
 */
package cn.talsatec.ai.ui.activity.lesson.introduce;

import cn.talsatec.ai.model.lesson.IntroduceModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface LessonIntroduceContract {

    interface View extends MvpView {
        void updateLessonIntroduceModel(IntroduceModel introduceModel);
    }

    interface Presenter extends MvpPresenter<LessonIntroduceContract.View> {
        void getLessonIntroduce(int groupId);
    }

}
