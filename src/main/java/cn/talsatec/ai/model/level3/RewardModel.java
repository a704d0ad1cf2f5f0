/*
 * Serializable result of a star reward claim: total amount, success flag, message and the stars
 * gained for the level. The four values are set independently; nothing links starAmount to
 * rewardAmount.
 */
package cn.talsatec.ai.model.level3;

import java.io.Serializable;

public class RewardModel implements Serializable {

    // 奖励总数
    private int rewardAmount;

    // 星星奖励成功状态
    private boolean rewardState;

    // 领取星星信息
    private String rewardMsg;

    // 本关获取奖励星星数，开课也有星星产生
    private int starAmount;

    public int getStarAmount() {
        return starAmount;
    }

    public void setStarAmount(int starAmount) {
        this.starAmount = starAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardState(boolean rewardState) {
        this.rewardState = rewardState;
    }

    /**
     * Returns false until set, so a model never filled in reads as an unsuccessful claim.
     */
    public boolean getRewardState() {
        return rewardState;
    }

    public void setRewardMsg(String rewardMsg) {
        this.rewardMsg = rewardMsg;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }
}
