/*
 * Holds one int reward, which stays zero until setReward is called, because no constructor sets
 * it.
 */
package cn.talsatec.ai.event;

public class HonorUpdate {
    private int reward;

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getReward() {
        return reward;
    }
}
