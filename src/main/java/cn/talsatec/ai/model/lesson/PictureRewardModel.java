/*
 * Holds a picture reward result: an amount, a boolean state, a message and a star amount. The
 * fields are mapped to JSON keys through Gson annotations.
 */
package cn.talsatec.ai.model.lesson;

import com.google.gson.annotations.SerializedName;

public class PictureRewardModel {

    /**
     * Each SerializedName matches its field name, so renaming a Java field keeps the JSON key
     * unchanged. The annotation, not the field name, fixes the key.
     */
    @SerializedName("rewardAmount")
    private int rewardAmount;

    @SerializedName("rewardState")
    private boolean rewardState;

    @SerializedName("rewardMsg")
    private String rewardMsg;

    @SerializedName("starAmount")
    private int starAmount;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public boolean isRewardState() {
        return rewardState;
    }

    public void setRewardState(boolean rewardState) {
        this.rewardState = rewardState;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }

    public void setRewardMsg(String rewardMsg) {
        this.rewardMsg = rewardMsg;
    }

    public int getStarAmount() {
        return starAmount;
    }

    public void setStarAmount(int starAmount) {
        this.starAmount = starAmount;
    }
}
