/*
 * Picture-book review contract: the presenter fetches a book by id, and the view receives it, or
 * null when fetching fails, through onGetPictureBook.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture;

import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface ReviewPictureContract {

    interface Presenter extends MvpPresenter<View> {
        /**
         * 获取复习绘本
         */
        void getPictureBook(int playerId);
    }

    interface View extends MvpView {
        /**
         * 获取复习绘本
         */
        void onGetPictureBook(PictureBookModel pictureBookModel);
    }
}
