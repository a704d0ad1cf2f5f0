/*
 * Declares the view and presenter pair for a picture-book read-aloud review page: the presenter
 * uploads audio or work, posts a score for a reward, fetches share data and sends a WeChat link,
 * and reports back through the view callbacks.
 */
package cn.talsatec.ai.ui.fragment.lesson.reviewPictureAloud;

import cn.talsatec.ai.model.lesson.ReviewRewardModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface ReviewPictureAloudContract {
    interface View extends MvpView {
        void onUploadAudio(boolean success);

        void onGetReviewReward(ReviewRewardModel reviewRewardModel);

        void onGetShareData();
    }

    interface Presenter extends MvpPresenter<View> {
        void uploadAudioToOss(String file, String k);

        void uploadMyWork(int id, String file);

        void postReviewReward(int lessonId, int picturebookId, String result);

        void getShareData(int lessonId);

        void sendWxLink(IWXAPI wxapi, int sence);
    }
}
