/*
 * Pairs an Event with an int cmdTime and eventType; lists of these are the values of
 * MapNativeModel's scriptMap, which NativeModel.toMapNativeModel builds.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;

public class EventWrapper implements Serializable {
    private int cmdTime;
    private int eventType;

    /**
     * Null until setEvent is called.
     */
    private Event event;

    public void setCmdTime(int cmdTime) {
        this.cmdTime = cmdTime;
    }

    public int getCmdTime() {
        return cmdTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
