/*
 * Declares empty MVP view and presenter interfaces for the preview loading screen.
 */
package cn.talsatec.ai.ui.activity.lesson.previewLoading;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface PreviewLoadingContract {
    interface View extends MvpView {
    }

    interface Presenter extends MvpPresenter<View> {

    }
}
