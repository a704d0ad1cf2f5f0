/*
 * Holds a nickname and an int reward, set only through setters. A new instance has a null name and
 * a zero reward.
 */
package cn.talsatec.ai.event;

public class CookiesData {
    private String nickName;
    private int reward;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
