package cn.talsatec.ai.event;

/**
 * The user's choice on the lesson loading page: 1 restarts the lesson, 2 continues it.
 */
public class RestartContinueEvent {
    private int type;

    public RestartContinueEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
