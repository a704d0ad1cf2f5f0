package cn.talsatec.ai.event;

/**
 * WeChat authorised a bind request; carries the openId that the bind page sends to the server.
 */
public class BindWxEvent {
    private String openId;

    public BindWxEvent(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
