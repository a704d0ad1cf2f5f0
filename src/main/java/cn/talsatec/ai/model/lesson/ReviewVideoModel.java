package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

/**
 * A review video of a lesson. Serializable, because it is handed to ReviewVideoActivity in an
 * intent.
 */
public class ReviewVideoModel implements Serializable {
    private int videoId;
    private String videoUrl;
    private int lessonId;
    private int seq;

    public int getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getSeq() {
        return seq;
    }
}
