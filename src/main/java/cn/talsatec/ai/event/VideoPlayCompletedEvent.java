/*
 * Holds an optional video name, which is fixed at construction because the class has no setter.
 */
package cn.talsatec.ai.event;

/**
 * 播放结束
 */
public class VideoPlayCompletedEvent {

    private String videoName;

    /**
     * Leaves videoName null, so getVideoName returns null.
     */
    public VideoPlayCompletedEvent() {

    }

    public VideoPlayCompletedEvent(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoName() {
        return videoName;
    }

}
