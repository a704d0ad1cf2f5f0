/*
 * Links the honor detail screen and its presenter: getHonorReward sends a claim, and
 * getHonorRewardEnd returns that id.
 */
package cn.talsatec.ai.ui.fragment.lesson.honor;

import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface HonorDetailFragmentContract {
    interface View extends MvpView {

        void getHonorRewardEnd(int id);
    }

    interface Presenter extends MvpPresenter<View> {
        void getHonorReward(int id, int achmGroupId, int rewardAmount);
    }
}
