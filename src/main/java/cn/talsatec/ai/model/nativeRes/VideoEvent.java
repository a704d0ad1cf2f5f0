/*
 * Mutable record of one video event: which video and URL, a long video time, an int play-time
 * cut-in point and a part number, each set and read on its own; it is not Serializable and has no
 * equals or hashCode, so instances compare by identity.
 */
package cn.talsatec.ai.model.nativeRes;

public class VideoEvent {

    // 视频id
    private int videoId;

    //视频url
    private String videoUrl;

    /**
     * Stored as long, while playTime is an int.
     */
    private long videoTime;

    // 视频的播放时间切入点
    private int playTime;
    // 视频播放的序号
    private int partId;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
    public int getVideoId() {
        return videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
    public long getVideoTime() {
        return videoTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
    public int getPlayTime() {
        return playTime;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }
    public int getPartId() {
        return partId;
    }
}
