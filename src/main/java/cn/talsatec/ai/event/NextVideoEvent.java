/*
 * Carries the next video's name, id, url and time, fixed at construction and read through getters.
 */
package cn.talsatec.ai.event;

/**
 * The lesson script moves on to another video.
 */
public class NextVideoEvent {
    private String videoName;
    private int videoId;
    private String videoUrl;
    private int videoTime;

    /**
     * Argument order is name, id, url, time. Because the two strings and the two ints share types,
     * swapping a pair still compiles.
     */
    public NextVideoEvent(String videoName, int videoId, String videoUrl, int videoTime) {
        this.videoName = videoName;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.videoTime = videoTime;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoTime() {
        return videoTime;
    }
}
