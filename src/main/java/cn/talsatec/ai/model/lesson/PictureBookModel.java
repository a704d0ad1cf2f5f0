/*
 * Holds a picture book's cover and back-cover addresses and its list of PictureBookItem pages.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;
import java.util.List;

public class PictureBookModel implements Serializable {

    private String backCoverUrl;

    private String coverUrl;

    private List<PictureBookItem> content;

    /**
     * The accessor names differ from the fields. getContents and setContents use content, and
     * getBackCover and setBackCover use backCoverUrl.
     */
    public List<PictureBookItem> getContents() {
        return content;
    }

    public void setContents(List<PictureBookItem> content) {
        this.content = content;
    }

    public String getBackCover() {
        return backCoverUrl;
    }

    public void setBackCover(String backCoverUrl) {
        this.backCoverUrl = backCoverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
