/*
 * Describes a top-level course group for an introduction view: id, name, level, effect and detail
 * text, four amount strings, and the IntroduceInfo entries for its child groups. Values only pass
 * through getters and setters, and nothing is computed or checked. The child list is kept as the
 * same object the caller passed in.
 */
package cn.talsatec.ai.model.lesson;

import java.util.List;

public class IntroduceModel{

    private int groupId;

    private String groupName;

    private int groupLevel;

    private String effectDesc;

    private String detail;

    /**
     * The lesson, word, topic and sentence amounts are Strings, not numbers, so they are shown as
     * given. They can't be summed or compared without parsing them first.
     */
    private String lessonAmount;

    private String wordAmount;

    private String topicAmount;

    private String sentenceAmount;

    /**
     * This list is null until setChildGroupList is called. Each element carries its own lists of
     * basis, topic and detail data.
     */
    private List<IntroduceInfo> childGroupList;

    public void setGroupId(int groupId){
     this.groupId=groupId;
    }
    public int getGroupId(){
     return this.groupId;
    }
    public void setGroupName(String groupName){
     this.groupName=groupName;
    }
    public String getGroupName(){
     return this.groupName;
    }
    public void setGroupLevel(int groupLevel){
     this.groupLevel=groupLevel;
    }
    public int getGroupLevel(){
     return this.groupLevel;
    }
    public void setEffectDesc(String effectDesc){
     this.effectDesc=effectDesc;
    }
    public String getEffectDesc(){
     return this.effectDesc;
    }
    public void setDetail(String detail){
     this.detail=detail;
    }
    public String getDetail(){
     return this.detail;
    }
    public void setLessonAmount(String lessonAmount){
     this.lessonAmount=lessonAmount;
    }
    public String getLessonAmount(){
     return this.lessonAmount;
    }
    public void setWordAmount(String wordAmount){
     this.wordAmount=wordAmount;
    }
    public String getWordAmount(){
     return this.wordAmount;
    }
    public void setTopicAmount(String topicAmount){
     this.topicAmount=topicAmount;
    }
    public String getTopicAmount(){
     return this.topicAmount;
    }
    public void setSentenceAmount(String sentenceAmount){
     this.sentenceAmount=sentenceAmount;
    }
    public String getSentenceAmount(){
     return this.sentenceAmount;
    }
    public void setChildGroupList(List<IntroduceInfo> childGroupList){
     this.childGroupList=childGroupList;
    }
    public List<IntroduceInfo> getChildGroupList(){
     return this.childGroupList;
    }
}
