/*
 * MVP contract for the read-aloud screen: the view receives upload completion and review rewards,
 * while the presenter uploads score maps, lesson state and each page's scoring JSON.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud;

import cn.talsatec.ai.model.lesson.PictureRewardModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.Map;

public interface ReviewPictureAloudActivityContract {

    interface View extends MvpView {

        void uploadPictureWorkEnd();

        void onGetReviewReward(PictureRewardModel reward);
    }

    interface Presenter extends MvpPresenter<View> {
        void uploadPictureWork(int lessonId, Map<Integer, Integer> scores);

        void uploadState(String lessonId, String state);

        void postReviewReward(int lessonId, int contentId, String result);
    }
}
