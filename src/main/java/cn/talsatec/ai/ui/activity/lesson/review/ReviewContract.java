/*
 * Empty MVP view and presenter interfaces for the review entry screen.
 */
package cn.talsatec.ai.ui.activity.lesson.review;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface ReviewContract {
    interface View extends MvpView {
    }

    interface Presenter extends MvpPresenter<View> {

    }
}
