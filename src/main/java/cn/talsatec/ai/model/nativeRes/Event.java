package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;

/**
 * Flat holder that has every field of MddEvent plus the game, video, room and branch fields. All
 * numeric fields are primitives, so any value that was never set reads as 0 and cannot be told
 * apart from a real 0. The strings stay null until set. The class is Serializable without a
 * serialVersionUID, so changing the field list changes the default one.
 */
public class Event implements Serializable {
    private int partId;
    private int videoId;
    private int playTime;
    /**
     * gameId is an int here and in GameEvent, but a string in BranchEvent.
     */
    private int gameId;

    private String gameName;
    private String gameElement;

    private int gameState;
    private String nextGameName;
    private int category;

    /**
     * roomUserSize, userId and micType are plain ints. The class gives no meaning to their values
     * and does not check their ranges.
     */
    private int roomUserSize;
    private int userId;
    private int micType;

    private int mddId;
    private String mddContent;

    private String mddKey;
    /**
     * turnOnTime, like playTime, videoTime and cmdTime elsewhere, is a bare int with no unit fixed
     * by this class. Producers and consumers must agree on one.
     */
    private int turnOnTime;

    private String promptContent;

    private String ossKey;
    private String callbackUrl;

    private String scoreContent;

    private String audioUrl;

    /**
     * branchType is a bare int code. BranchEvent carries a field with the same name and type, so
     * the value can be copied directly.
     */
    private int branchType;

    private String videoUrl;
    /**
     * These are numeric here, while BranchEvent keeps both scores as strings. A float score can
     * hold fractions; the int game score cannot.
     */
    private float mddCorrectScore;
    private int gameCorrectScore;

    private int videoTime;
    private int screenType;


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
     * @param videoUrl the videoUrl to set
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * @return the videoUrl
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * @param playTime the playTime to set
     */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /**
     * @return the playTime
     */
    public int getPlayTime() {
        return playTime;
    }

    /**
     * @param gameId the gameId to set
     */
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * @return the gameId
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * @param gameName the gameName to set
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * @return the gameName
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * @param gameElement the gameElement to set
     */
    public void setGameElement(String gameElement) {
        this.gameElement = gameElement;
    }

    /**
     * @return the gameElement
     */
    public String getGameElement() {
        return gameElement;
    }

    /**
     * @param gameState the gameState to set
     */
    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    /**
     * @return the gameState
     */
    public int getGameState() {
        return gameState;
    }

    /**
     * @param nextGameName the nextGameName to set
     */
    public void setNextGameName(String nextGameName) {
        this.nextGameName = nextGameName;
    }

    /**
     * @return the nextGameName
     */
    public String getNextGameName() {
        return nextGameName;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * @return the category
     */
    public int getCategory() {
        return category;
    }

    /**
     * @param roomUserSize the roomUserSize to set
     */
    public void setRoomUserSize(int roomUserSize) {
        this.roomUserSize = roomUserSize;
    }

    /**
     * @return the roomUserSize
     */
    public int getRoomUserSize() {
        return roomUserSize;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param micType the micType to set
     */
    public void setMicType(int micType) {
        this.micType = micType;
    }

    /**
     * @return the micType
     */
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


    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getBranchType() {
        return branchType;
    }

    public void setBranchType(int branchType) {
        this.branchType = branchType;
    }

    public float getMddCorrectScore() {
        return mddCorrectScore;
    }

    public void setMddCorrectScore(float mddCorrectScore) {
        this.mddCorrectScore = mddCorrectScore;
    }

    public int getGameCorrectScore() {
        return gameCorrectScore;
    }

    public void setGameCorrectScore(int gameCorrectScore) {
        this.gameCorrectScore = gameCorrectScore;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /**
     * Only toString is overridden. equals and hashCode stay identity-based, so two Events with
     * identical fields are not equal and a set keeps both. The text includes only gameId, gameName
     * and gameElement, so log lines omit every other field.
     */
    @Override
    public String toString() {
        return "Event{" +
                ", gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", gameElement='" + gameElement + '\'' +
                '}';
    }
}
