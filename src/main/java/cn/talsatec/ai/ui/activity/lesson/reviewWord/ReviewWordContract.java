/*
 * Declares the MVP pair for word review. The view receives a review reward and a list of video
 * words, and the presenter fetches them by lesson and uploads state.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewWord;

import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

import java.util.List;

public interface ReviewWordContract {

    interface View extends MvpView {

        void onGetReviewReward(RewardModel reward);

        void onGetVideoWord(List<VideoWordModel> models);

    }


    interface  Presenter extends MvpPresenter<View>{

       void uploadState(String api,String body);

        void getVideoWord(int lessonId);

        void getReviewReward(int lessonId,int period,String reviewDetail);


    }

}
