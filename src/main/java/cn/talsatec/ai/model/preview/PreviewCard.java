/*
 * Holds one preview picture entry as a plain mutable bean: picture id, sequence, content and URLs
 * alongside the mdd id, time, content and standard URL, plus a separate course-video preview image
 * URL. Implements Serializable so whole instances can go through Java serialization; it has no
 * logic, no validation and no equality of its own, so two cards with the same ids are still
 * distinct objects.
 */
package cn.talsatec.ai.model.preview;

import java.io.Serializable;

/**
 * <p>description：视频预习图片</p>
 */
public class PreviewCard implements Serializable {
    private int mddId;
    private int picId;
    private String mddStandardUrl;
    private String picContent;
    private int mddTime;
    private String mddContent;
    /**
     * Sequence number of the picture; the class never sorts or checks it, so any ordering is left
     * to callers.
     */
    private int picSeq;
    private String picUrl;
    private String prePicUrl;//课程视频预览图

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicSeq(int picSeq) {
        this.picSeq = picSeq;
    }

    public int getPicSeq() {
        return picSeq;
    }

    public void setMddId(int mddId) {
        this.mddId = mddId;
    }

    public int getMddId() {
        return mddId;
    }

    public void setMddContent(String mddContent) {
        this.mddContent = mddContent;
    }

    public String getMddContent() {
        return mddContent;
    }

    public void setMddStandardUrl(String mddStandardUrl) {
        this.mddStandardUrl = mddStandardUrl;
    }

    public String getMddStandardUrl() {
        return mddStandardUrl;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public String getPicContent() {
        return picContent;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getMddTime() {
        return mddTime;
    }

    public void setMddTime(int mddTime) {
        this.mddTime = mddTime;
    }

    public String getPrePicUrl() {
        return prePicUrl;
    }

    public void setPrePicUrl(String prePicUrl) {
        this.prePicUrl = prePicUrl;
    }
}
