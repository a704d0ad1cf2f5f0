/*
 * Pairs an empty view interface and an empty presenter interface so the silent review page fits
 * the MVP base types.
 */
package cn.talsatec.ai.ui.fragment.lesson.reviewPictureSilent;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface ReviewPictureSilentContract {
    public interface View extends MvpView {

    }

    public interface Presenter extends MvpPresenter<View> {

    }
}
