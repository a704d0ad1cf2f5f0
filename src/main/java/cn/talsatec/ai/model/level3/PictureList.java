/*
 * Serializable record for one picture entry despite the list-like name: its id, order, image URL
 * and caption, plus a voice clip's duration, text and reference audio URL. It defines no equals or
 * hashCode, so two instances are equal only when they are the same object.
 */
package cn.talsatec.ai.model.level3;

import java.io.Serializable;

public class PictureList implements Serializable {

    /**
     * picId	int[1-65535]	图片ID
     * picSeq	int[1-65535]	图片顺序：值越大，顺序越后
     * picUrl	string【255】	图片地址
     * picContent	string【255】	图片文字内容
     * mddTime	int[1-65535]	语音条播放时间(ms)
     * mddContent	string【510】	语音条文本
     * mddStandardUrl	string【255】	语音条标准音频地址
     */

    private int picId;
    /**
     * Nothing here sorts by picSeq; whatever displays the entries must order them.
     */
    private int picSeq;
    private String picUrl;
    private String picContent;
    /**
     * Milliseconds per the doc above, e.g. 2500 means a 2.5 second clip; no conversion happens
     * here.
     */
    private int mddTime;
    private String mddContent;
    private String mddStandardUrl;

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicSeq(int picSeq) {
        this.picSeq = picSeq;
    }

    public int getPicSeq() {
        return picSeq;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public String getPicContent() {
        return picContent;
    }

    public void setMddTime(int mddTime) {
        this.mddTime = mddTime;
    }

    public int getMddTime() {
        return mddTime;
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
}
