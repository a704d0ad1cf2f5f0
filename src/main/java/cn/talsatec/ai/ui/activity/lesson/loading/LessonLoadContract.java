/*
 * Pairs the loading screen's view and presenter types; neither adds any methods.
 */
package cn.talsatec.ai.ui.activity.lesson.loading;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface LessonLoadContract {
    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<LessonLoadContract.View> {

    }
}
