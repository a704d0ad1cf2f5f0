/*
 * Presenter for the loading screen; it adds nothing to the Rx base class.
 */
package cn.talsatec.ai.ui.activity.lesson.loading;

import cn.talsatec.ai.base.BaseRxPresenter;

public class LessonLoadPresenter extends BaseRxPresenter<LessonLoadContract.View> implements LessonLoadContract.Presenter {

    public LessonLoadPresenter() {
    }

}
