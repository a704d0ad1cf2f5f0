/*
 * Defines one score band, from minScore to maxScore, with the rewardAmount and starAmount it
 * grants. Scores are doubles; the class does not check that minScore is at most maxScore, and
 * whether a bound is inclusive is decided by the code that matches scores against bands.
 */
package cn.talsatec.ai.model.reward;

import java.io.Serializable;

/**
 * <p>description：发音区间内奖励</p>
 */
public class MddCfgList implements Serializable {
    private double minScore;
    private double maxScore;
    private int rewardAmount;
    private int starAmount;

    public double getMinScore() {
        return minScore;
    }

    public void setMinScore(double minScore) {
        this.minScore = minScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setStarAmount(int starAmount) {
        this.starAmount = starAmount;
    }

    public int getStarAmount() {
        return starAmount;
    }
}
