/*
 * Pairs the lesson-class view, which receives a loaded RewardConfig, with a presenter that fetches
 * that config and reports progress: MDD evaluation results, game scores and rewards, state
 * changes, and a sync request that replays cached failed reports.
 */
package cn.talsatec.ai.ui.activity.lesson.lessonClass;

import cn.talsatec.ai.model.reward.RewardConfig;
import cn.talsatec.ai.mvp.MvpPresenter;
import cn.talsatec.ai.mvp.MvpView;

public interface LessonClassContract {

    interface View extends MvpView {
        void onGetRewardCfg(RewardConfig res);
    }

    interface Presenter extends MvpPresenter<View> {
        void reportSync(int lessonId,int userSchId,int rewardAmount);
        /**
         * 获取奖励内容
         *
         * */
        void getRewardCfg(int res);

        void mddScore(int lessonId,String mddResult,String mddKey,String userSchId);

        void gameScore(int lessonId,int gameId,int partId,int isPlay,int correctAmount,int roomId);

        void gameReward(int lessonId,int gameId,int partId,int reward,int roomId);

        void uploadState(String stateType,String stateTime);


    }

}
