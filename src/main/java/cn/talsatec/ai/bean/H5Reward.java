package cn.talsatec.ai.bean;

/**
 * Cookies collected in this lesson, handed to the in-class H5 game as JSON.
 */
public class H5Reward {
    private int reward;

    public H5Reward(int reward) {
        this.reward = reward;
    }
}
