/*
 * Describes a video event with a video URL, part id, playTime, videoId, videoTime and videoName.
 * It is Serializable, and unset ints read 0 while unset strings read null.
 */
package cn.talsatec.ai.model.webSocket;

import java.io.Serializable;

public class VideoEventData implements Serializable {
    private String videoUrl;
    private int partId;
    /**
     * playTime and videoTime are separate ints; nothing here relates or bounds them, so a playTime
     * larger than videoTime is stored as given.
     */
    private int playTime;
    private int videoId;
    private int videoTime;
    private String videoName;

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

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
