/*
 * Describes one recommended lesson together with its place in the hierarchy: its own id, names and
 * level, plus the id and name of both its group and the parent group above it. Every method stores
 * or returns one field without checks. The object can be passed through Java serialization.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

public class RecommendLesson implements Serializable {

    private int id;

    /**
     * groupId and parentGroupId are separate ints, and nothing here checks that they agree with
     * groupName and parentGroupName, so callers set each pair together.
     */
    private int groupId;

    private String groupName;

    private int parentGroupId;

    private String parentGroupName;

    /**
     * Four name fields are kept side by side, numberName, name, chName and enName, and no accessor
     * chooses between them.
     */
    private String numberName;

    private String name;

    private String chName;

    private String enName;

    private int level;

    private String detail;

    private String coverUrl;

    /**
     * duration is a String, so it is shown as given and must be parsed before any arithmetic.
     */
    private String duration;

    public void setId(int id){
     this.id=id;
    }
    public int getId(){
     return this.id;
    }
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
    public void setParentGroupId(int parentGroupId){
     this.parentGroupId=parentGroupId;
    }
    public int getParentGroupId(){
     return this.parentGroupId;
    }
    public void setParentGroupName(String parentGroupName){
     this.parentGroupName=parentGroupName;
    }
    public String getParentGroupName(){
     return this.parentGroupName;
    }
    public void setNumberName(String numberName){
     this.numberName=numberName;
    }
    public String getNumberName(){
     return this.numberName;
    }
    public void setName(String name){
     this.name=name;
    }
    public String getName(){
     return this.name;
    }
    public void setChName(String chName){
     this.chName=chName;
    }
    public String getChName(){
     return this.chName;
    }
    public void setEnName(String enName){
     this.enName=enName;
    }
    public String getEnName(){
     return this.enName;
    }
    public void setLevel(int level){
     this.level=level;
    }
    public int getLevel(){
     return this.level;
    }
    public void setDetail(String detail){
     this.detail=detail;
    }
    public String getDetail(){
     return this.detail;
    }
    public void setCoverUrl(String coverUrl){
     this.coverUrl=coverUrl;
    }
    public String getCoverUrl(){
     return this.coverUrl;
    }
    public void setDuration(String duration){
     this.duration=duration;
    }
    public String getDuration(){
     return this.duration;
    }
}
