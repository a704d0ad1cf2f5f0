/*
 * Carries what a client needs for a room session: the room id, name and token, a reward amount, a
 * websocket address, and a nim account, token, channel id and channel name. Every method stores or
 * returns one field, with no checks.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

public class RoomData implements Serializable {

    private int roomId;

    private String roomName;

    /**
     * roomToken and nimToken are kept as plain Strings. Since neither field is transient, both go
     * with the object through Java serialization.
     */
    private String roomToken;

    private int rewardAmount;

    /**
     * wsUrl is a String and is not parsed or checked as a URL here.
     */
    private String wsUrl;

    private String nimAccid;

    private String nimToken;

    private String nimChannelId;

    private String nimChannelName;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public String getNimAccid() {
        return nimAccid;
    }

    public void setNimAccid(String nimAccid) {
        this.nimAccid = nimAccid;
    }

    public String getNimToken() {
        return nimToken;
    }

    public void setNimToken(String nimToken) {
        this.nimToken = nimToken;
    }

    public String getNimChannelId() {
        return nimChannelId;
    }

    public void setNimChannelId(String nimChannelId) {
        this.nimChannelId = nimChannelId;
    }

    public String getNimChannelName() {
        return nimChannelName;
    }

    public void setNimChannelName(String nimChannelName) {
        this.nimChannelName = nimChannelName;
    }
}
