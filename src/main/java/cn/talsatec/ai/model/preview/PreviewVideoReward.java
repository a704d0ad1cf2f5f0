/*
 * Carries a single reward amount as an int in a plain Serializable holder; the amount is zero
 * until set.
 */
package cn.talsatec.ai.model.preview;

import java.io.Serializable;

/**
 * <p>description：预习视频打赏tree币</p>
 */
public class PreviewVideoReward implements Serializable {
    private int rewardAmount;

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
