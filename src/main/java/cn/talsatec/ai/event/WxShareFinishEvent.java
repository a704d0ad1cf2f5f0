/*
 * Holds one int part id, fixed at construction because the class has no setter.
 */
package cn.talsatec.ai.event;

/**
 * 微信分享完成事件
 */
public class WxShareFinishEvent {
    int partId;

    public WxShareFinishEvent(int partId) {
        this.partId = partId;
    }

    public int getPartId() {
        return partId;
    }
}
