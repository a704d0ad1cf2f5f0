/*
 * Holds an event key, a play time, room and video ids and a url for a video play message. roomId
 * and videoId are long here, while other classes in this package hold video ids as int, so values
 * copied from them widen without loss.
 */
package cn.talsatec.ai.model.webSocket;

public class VideoPlayObject {
    private String eventKey;
    private int playTime;
    private long roomId;
    private long videoId;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
