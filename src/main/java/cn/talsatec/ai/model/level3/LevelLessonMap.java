/*
 * Serializable view of one lesson on a level map: names, group, cover, duration, text list,
 * progress state, star and reward counts, plus nested map contents and buttons. Setters keep
 * references as given. equals compares every field except cover and delegates to MapContent and
 * ButtonBean equality for the nested lists, so a button's icon URL is ignored there too. hashCode
 * uses a smaller set, leaving out buttonList as well.
 */
package cn.talsatec.ai.model.level3;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class LevelLessonMap implements Serializable {

    /**
     * lessonId	int[¥0-65535]	课程ID:1-255全局课程；256开始群组课程
     * lessonName	string【50】	课程名称
     * lessonEnName	string【100】	课程英文名称
     * lessonGroupId	int[1-65535]	课程所属群组ID
     * lessonGroupName	string【50】	课程所属群组名称
     * lessonCoverUrl	string【255】	课程封面;课程封面和课程优秀作品封面使用同一地址，需后台运营时保证这两个封面图一致；
     * lessonDuration	string【10】	课程时长(分钟)
     * lessonKeyWord	Array<string>	课程关键词:最后一个关键词重点展示
     * state	int[1-8]	状态：1-已完成、2-开启中、3-待完成、4-英雄未开启、5-群组未激活、6-群组未到有效期、7-课程未开课
     * star	int[0-120]	课程完成星星信息【0,1-3】
     * reward	int[¥1-65535]	课程整体完成奖励星星信息
     * allFinishReward	int[¥0-65535]	课程完美完成奖励星星信息
     * buttonInfo	Array<Object>	元器件信息
     */

    private int lessonId;
    private String lessonName;
    private String enName;
    private int groupId;
    private String groupName;
    /**
     * cover takes part in neither equals nor hashCode, so lessons that differ only in cover
     * compare equal.
     */
    private String cover;
    private String duration;
    /**
     * Plain strings, kept separately from mapContentList; order counts in equals because
     * List.equals is positional.
     */
    private List<String> contentList;
    private int state; // 1 - 已完成  2 - 开启中  3 - 待完成 4 - 英雄未开启 5 - 群组未激活 6 - 群组未到有效期 7 - 课程未开课
    private int star; //  0-120	课程完成星星信息【0,1-3】
    private int reward; // [¥1-65535]	课程整体完成奖励星星信息
    private int allFinishReward; // [¥0-65535]	课程完美完成奖励星星信息
    /**
     * Each element is compared with MapContent.equals, which checks type, name and text list.
     */
    private List<MapContent> mapContentList;
    /**
     * Counted by equals but not by hashCode: lessons that differ only in buttons hash alike yet
     * compare unequal, which still keeps the equals and hashCode contract.
     */
    private List<ButtonBean> buttonList;

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnName() {
        return enName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStar() {
        return star;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getReward() {
        return reward;
    }

    public void setAllFinishReward(int allFinishReward) {
        this.allFinishReward = allFinishReward;
    }

    public int getAllFinishReward() {
        return allFinishReward;
    }

    public void setMapContentList(List<MapContent> mapContentList) {
        this.mapContentList = mapContentList;
    }

    public List<MapContent> getMapContentList() {
        return mapContentList;
    }

    public void setButtonList(List<ButtonBean> buttonList) {
        this.buttonList = buttonList;
    }

    public List<ButtonBean> getButtonList() {
        return buttonList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclasses never compare equal to a LevelLessonMap.
        if (o == null || getClass() != o.getClass()) return false;
        LevelLessonMap that = (LevelLessonMap) o;
        // Primitive fields are checked first, then strings and lists through Objects.equals, where
        // two nulls match. Example: two lessons with lessonId 5, the same texts and lists, and
        // covers a.png and b.png are equal.
        return lessonId == that.lessonId && groupId == that.groupId && state == that.state && star == that.star && reward == that.reward && allFinishReward == that.allFinishReward && Objects.equals(lessonName, that.lessonName) && Objects.equals(enName, that.enName) && Objects.equals(groupName, that.groupName) && Objects.equals(duration, that.duration) && Objects.equals(contentList, that.contentList) && Objects.equals(mapContentList, that.mapContentList) && Objects.equals(buttonList, that.buttonList);
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields equals compares, so equal objects always hash alike; a
        // change to any listed field, including inside the lists, changes the hash.
        return Objects.hash(lessonId, lessonName, enName, groupId, groupName, duration, contentList, state, star, reward, allFinishReward, mapContentList);
    }
}
