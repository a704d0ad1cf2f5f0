/*
 * Pairs the loading screen's view and presenter: the presenter fetches a lesson's picture book and
 * videos, and the view receives each result, where null means the request failed.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.reviewLoading;

import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.model.lesson.ReviewVideoModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.List;

public interface ReviewLoadingContract {

    interface View extends MvpView {

        void onGetPicBook(PictureBookModel bookModel);

        void onGetVodie(List<ReviewVideoModel> reviewVideoModel);


    }

    interface Presenter extends MvpPresenter<View> {

        void getPicBook(int  mLessonId);

        void getVideo( int mLessonId);

    }
}
