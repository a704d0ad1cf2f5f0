/*
 * Pairs a score id with the number of stars awarded for it. Both ints start at 0 until set and are
 * kept as given.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

public class ReviewRewardModel implements Serializable {

    private int scoreId;

    /**
     * 奖励星数
     */
    private int rewardAmount;

    public void setScoreId(int scoreId){
     this.scoreId=scoreId;
    }
    public int getScoreId(){
     return this.scoreId;
    }
    public void setRewardAmount(int rewardAmount){
     this.rewardAmount=rewardAmount;
    }
    public int getRewardAmount(){
     return this.rewardAmount;
    }
}
