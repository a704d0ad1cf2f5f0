package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

/**
 * One page of a picture book: picture, text, its voice and the seconds allowed for reading it
 * aloud. Serializable, because PictureBookModel travels in intents.
 */
public class PictureBookItem implements Serializable {
    private int id;
    private String pic;
    private String content;
    private String voice;
    private int micRecordTime;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public String getVoice() {
        return voice;
    }

    public int getMicRecordTime() {
        return micRecordTime;
    }
}
