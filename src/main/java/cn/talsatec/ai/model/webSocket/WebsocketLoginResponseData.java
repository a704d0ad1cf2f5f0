/*
 * Holds the video URL, part id, play time, video id and videoTime, the same fields as
 * VideoEventData except videoName, and has neither the Serializable marker nor a toString. All
 * values are set and read through plain accessors, with ints defaulting to 0 and the URL to null.
 */
package cn.talsatec.ai.model.webSocket;

public class WebsocketLoginResponseData {
    private String videoUrl;
    private int partId;
    private int playTime;
    private int videoId;
    private int videoTime;

    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }
    public String getVideoUrl(){
        return videoUrl;
    }

    public void setPartId(int partId){ this.partId = partId; }
    public int getPartId(){
        return partId;
    }

    public void setPlayTime(int playTime){
        this.playTime = playTime;
    }
    public int getPlayTime(){
        return playTime;
    }

    public void setVideoId(int videoId){
        this.videoId = videoId;
    }
    public int getVideoId(){
        return videoId;
    }

    public void setVideoTime(int videoTime){
        this.videoTime = videoTime;
    }
    public int getVideoTime(){
        return videoTime;
    }
}
