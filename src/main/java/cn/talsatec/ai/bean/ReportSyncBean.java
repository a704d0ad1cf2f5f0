/*
 * Plain mutable record of a user id, a reward amount and a match flag, which default to 0, 0 and
 * false until set.
 */
package cn.talsatec.ai.bean;

/**
 * 匹配同步
 */
public class ReportSyncBean {
    private int userSchId;
    private int rewardAmount;
    private boolean isMatch;

    public int getUserSchId() {
        return userSchId;
    }

    public void setUserSchId(int userSchId) {
        this.userSchId = userSchId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public boolean isIsMatch() {
        return isMatch;
    }

    public void setIsMatch(boolean isMatch) {
        this.isMatch = isMatch;
    }

    @Override
    public String toString() {
        // Renders all three fields, e.g. ReportSyncBean{userSchId=5, rewardAmount=10,
        // isMatch=true}.
        return "ReportSyncBean{" +
                "userSchId=" + userSchId +
                ", rewardAmount=" + rewardAmount +
                ", isMatch=" + isMatch +
                '}';
    }
}
