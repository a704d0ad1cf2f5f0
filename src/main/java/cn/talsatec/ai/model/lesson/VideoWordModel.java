package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

/**
 * A review word: the text to score, the text shown, its picture and its mouth-shape video.
 * Serializable, because the list is handed on in intents.
 */
public class VideoWordModel implements Serializable {
    private int id;
    private String content;
    private String showContent;
    private String pic;
    private String video;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getPic() {
        return pic;
    }

    public String getVideo() {
        return video;
    }
}
