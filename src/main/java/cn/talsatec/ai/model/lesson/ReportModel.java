/*
 * Gathers one user's lesson report: who studied, which lesson, counts of assessments, interactions
 * and rewards, comments, the date, a star total, and the per-word MddScores and per-game
 * GameScores lists. The survey, finish and soundmark values pass through plain getters and setters
 * like every other field. Totals are stored as given rather than computed from the lists, so they
 * can differ from the list sizes or star sums.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;
import java.util.List;

public class ReportModel implements Serializable {

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 用户名字
     */
    private String userName;

    /**
     * 用户头像
     */
    private String userAvatar;

    /**
     * 课次名称
     */
    private String lessonName;

    /**
     * 课次英文唯一标识
     */
    private String enName;

    /**
     * 发音评测次数
     */
    private int mddAmount;

    /**
     * 课程互动次数
     */
    private int interactionAmount;

    /**
     * 课程奖励次数
     */
    private int rewardAmount;

    /**
     * 老师评语
     */
    private String teacherComments;

    /**
     * 学习报告评语
     */
    private String lessonComments;

    /**
     * 学习日期
     */
    private String statDate;

    /**
     * 学习所得星星总数
     */
    private int totalStar;

    /**
     * 单词评测列表
     */
    private List<MddScores> mddScores;

    /**
     * 游戏评测列表
     */
    private List<GameScores> gameScores;

    /**
     * 是否开启音标
     */
    private int soundmarkSwitch;

    /**
     * userSchId is a separate int from userId and is set through its own setter. The class never
     * fills one from the other.
     */
    private int userSchId;

    /**
     * finishState is an int with no documented range, so any value is kept as given.
     */
    private int finishState;

    /**
     * surveyState is a boolean read through isSurveyState, while the other flags here are ints.
     * Checks on it are a plain true test rather than a value comparison.
     */
    private boolean surveyState;

    public boolean isSurveyState() {
        return surveyState;
    }

    public void setSurveyState(boolean surveyState) {
        this.surveyState = surveyState;
    }

    public int getSoundmarkSwitch() {
        return soundmarkSwitch;
    }

    /**
     * soundmarkSwitch is an int, not a boolean, and the setter accepts any value without mapping
     * it to on or off.
     */
    public void setSoundmarkSwitch(int soundmarkSwitch) {
        this.soundmarkSwitch = soundmarkSwitch;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getMddAmount() {
        return mddAmount;
    }

    public void setMddAmount(int mddAmount) {
        this.mddAmount = mddAmount;
    }

    public int getInteractionAmount() {
        return interactionAmount;
    }

    public void setInteractionAmount(int interactionAmount) {
        this.interactionAmount = interactionAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getTeacherComments() {
        return teacherComments;
    }

    public void setTeacherComments(String teacherComments) {
        this.teacherComments = teacherComments;
    }

    public String getLessonComments() {
        return lessonComments;
    }

    public void setLessonComments(String lessonComments) {
        this.lessonComments = lessonComments;
    }

    public String getStatDate() {
        return statDate;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public int getTotalStar() {
        return totalStar;
    }

    /**
     * The star total is independent of the star counts inside mddScores, so keeping them
     * consistent is left to whoever fills the report.
     */
    public void setTotalStar(int totalStar) {
        this.totalStar = totalStar;
    }

    public List<MddScores> getMddScores() {
        return mddScores;
    }

    /**
     * Both score lists are held by reference and are null until set, so readers must handle null
     * before iterating.
     */
    public void setMddScores(List<MddScores> mddScores) {
        this.mddScores = mddScores;
    }

    public List<GameScores> getGameScores() {
        return gameScores;
    }

    public void setGameScores(List<GameScores> gameScores) {
        this.gameScores = gameScores;
    }

    public int getUserSchId() {
        return userSchId;
    }

    public void setUserSchId(int userSchId) {
        this.userSchId = userSchId;
    }

    public int getFinishState() {
        return finishState;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }
}
