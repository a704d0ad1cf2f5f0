package cn.talsatec.ai.event;

/**
 * The network connection came up or went down.
 */
public class NetworkEvent {
    private boolean connected;

    public NetworkEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
