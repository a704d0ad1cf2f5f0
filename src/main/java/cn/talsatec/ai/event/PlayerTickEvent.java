package cn.talsatec.ai.event;

/**
 * The lesson player's position in whole seconds, posted once a second.
 */
public class PlayerTickEvent {
    private int second;

    public PlayerTickEvent(int second) {
        this.second = second;
    }

    public int getSecond() {
        return second;
    }
}
