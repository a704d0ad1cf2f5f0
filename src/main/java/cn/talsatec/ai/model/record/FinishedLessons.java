/*
 * Describes one finished lesson as a flat mutable bean: schedule, lesson, naming and group fields,
 * plus replay URL and validity, star, cost, total score, cover URL and whether the survey was
 * replied. Dates and times are held as raw strings, so nothing here parses or validates them and
 * callers must interpret their format. Implements Serializable so an instance can go through Java
 * serialization whole; it defines no equals or toString, so comparisons are by reference.
 */
package cn.talsatec.ai.model.record;

import java.io.Serializable;

/**
 * <p>description：1对1待评价对象</p>
 */
public class FinishedLessons implements Serializable {
    /**
     * star, cost and totalScore are plain ints that default to 0, so a zero value cannot be told
     * apart from one that was never set.
     */
    private int star;
    private int cost;
    /**
     * Kept as a string exactly as supplied; comparing it with a date requires the caller to parse
     * it first.
     */
    private String replayValidDate;
    private String replayUrl;
    /**
     * A primitive boolean, so a value that was never set reads as false.
     */
    private boolean repliedSurvey;
    private int userSchId;
    private String scheduleDate;
    private String scheduleTime;
    private int lessonId;
    private String lessonName;
    private String enNumberName;
    private String enName;
    private String groupName;
    private String parentGroupName;
    private int totalScore;
    private String coverUrl;

    public void setUserSchId(int userSchId) {
        this.userSchId = userSchId;
    }

    public int getUserSchId() {
        return userSchId;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setEnNumberName(String enNumberName) {
        this.enNumberName = enNumberName;
    }

    public String getEnNumberName() {
        return enNumberName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnName() {
        return enName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setParentGroupName(String parentGroupName) {
        this.parentGroupName = parentGroupName;
    }

    public String getParentGroupName() {
        return parentGroupName;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }


    public void setStar(int star) {
        this.star = star;
    }

    public int getStar() {
        return star;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getCost() {
        return cost;
    }

    public void setReplayValidDate(String replayValidDate) {
        this.replayValidDate = replayValidDate;
    }

    public String getReplayValidDate() {
        return replayValidDate;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setRepliedSurvey(boolean repliedSurvey) {
        this.repliedSurvey = repliedSurvey;
    }

    /**
     * Uses the get prefix for a boolean; JavaBeans introspection accepts get for any type, so the
     * property is still found as repliedSurvey.
     */
    public boolean getRepliedSurvey() {
        return repliedSurvey;
    }

}
