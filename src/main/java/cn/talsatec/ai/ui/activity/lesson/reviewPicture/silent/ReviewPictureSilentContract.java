/*
 * Declares the MVP pair for the silent picture review screen: a view with no callbacks and a
 * presenter that uploads state.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.silent;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface ReviewPictureSilentContract {
    interface View extends MvpView {

    }


    interface Presenter extends MvpPresenter<View> {
       void uploadState(String api,String body);
    }

}
