/*
 * Preview card item contract: the presenter asks for a picture reward by subject id and content
 * number, and the view receives a RewardModel.
 */
package cn.talsatec.ai.ui.fragment.lesson.preview;

import cn.talsatec.ai.model.level3.RewardModel;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface PreviewCardItemContract {

	interface View extends MvpView {
		void onGetPictureReward(RewardModel rewardModel);
	}

	interface Presenter extends MvpPresenter<View> {
		void getPictureReward(int subjectId, String contentNo);
	}
}
