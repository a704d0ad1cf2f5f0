package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;

/**
 * Holds the speech-scoring subset of Event's fields, with the same names and types. Values can
 * therefore be copied field by field between the two classes. Serializable without a
 * serialVersionUID, so changing fields changes the computed default.
 */
public class MddEvent implements Serializable {
    private int partId;
    private int videoId;

    /**
     * mddId is an int here and in Event, but a string in BranchEvent, so moving it between those
     * classes needs parsing.
     */
    private int mddId;
    private String mddContent;

    private String mddKey;
    /**
     * turnOnTime is a bare int with no unit fixed here; Event uses the same type for the same
     * field.
     */
    private int turnOnTime;

    private String promptContent;

    private String ossKey;
    private String callbackUrl;

    private String scoreContent;

    /**
     * micType is a primitive int, so a value that was never set reads as 0.
     */
    private int micType;

    public void setMicType(int micType) {
        this.micType = micType;
    }

    public int getMicType() {
        return micType;
    }

    /**
     * @param mddId the mddId to set
     */
    public void setMddId(int mddId) {
        this.mddId = mddId;
    }

    /**
     * @return the mddId
     */
    public int getMddId() {
        return mddId;
    }

    /**
     * @param mddContent the mddContent to set
     */
    public void setMddContent(String mddContent) {
        this.mddContent = mddContent;
    }

    /**
     * @return the mddContent
     */
    public String getMddContent() {
        return mddContent;
    }

    /**
     * @param mddKey the mddKey to set
     */
    public void setMddKey(String mddKey) {
        this.mddKey = mddKey;
    }

    /**
     * @return the mddKey
     */
    public String getMddKey() {
        return mddKey;
    }

    /**
     * @param turnOnTime the turnOnTime to set
     */
    public void setTurnOnTime(int turnOnTime) {
        this.turnOnTime = turnOnTime;
    }

    /**
     * @return the turnOnTime
     */
    public int getTurnOnTime() {
        return turnOnTime;
    }

    /**
     * @param partId the partId to set
     */
    public void setPartId(int partId) {
        this.partId = partId;
    }

    /**
     * @return the partId
     */
    public int getPartId() {
        return partId;
    }

    /**
     * @param promptContent the promptContent to set
     */
    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    /**
     * @return the promptContent
     */
    public String getPromptContent() {
        return promptContent;
    }

    /**
     * @param ossKey the ossKey to set
     */
    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    /**
     * @return the ossKey
     */
    public String getOssKey() {
        return ossKey;
    }

    /**
     * @param callbackUrl the callbackUrl to set
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * @return the callbackUrl
     */
    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * @param videoId the videoId to set
     */
    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * @return the videoId
     */
    public int getVideoId() {
        return videoId;
    }

    /**
     * @param scoreContent the scoreContent to set
     */
    public void setScoreContent(String scoreContent) {
        this.scoreContent = scoreContent;
    }

    /**
     * @return the scoreContent
     */
    public String getScoreContent() {
        return scoreContent;
    }

}
