/*
 * Declares the reward exchange for the preview-video screen: the presenter requests a reward by
 * content and lesson id, and the view receives the reward or a repeat-reward result.
 */
package cn.talsatec.ai.ui.activity.review.video;

import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface ReviewVideoContract {
    interface Presenter extends MvpPresenter<View> {
        void getVideoReward(int contentId, int lessonId);
    }

    interface View extends MvpView {
        void onGetVideoReward(RewardModel reward);
        void onRepeatGetVideoReward(HttpResult<RewardModel> reward);

    }
}
