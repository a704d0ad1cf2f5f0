/*
 * Pairs an isCorrect value with the rewardAmount granted for it. isCorrect is an int rather than a
 * boolean, so any int can be stored; the class does not restrict it to 0 or 1.
 */
package cn.talsatec.ai.model.reward;

import java.io.Serializable;

/**
 * <p>description：回答问题 错误或正确</p>
 */
public class GameCfgList implements Serializable {
    private int isCorrect;
    private int rewardAmount;

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
