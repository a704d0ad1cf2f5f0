/*
 * Holds one parent group, by its int id and its name, along with the list of GroupInfos entries
 * under it. Nothing is checked or derived here.
 */
package cn.talsatec.ai.model.lesson;

import java.util.List;

public class ChildGroupModel{

    private int parentGroupId;

    private String parentGroupName;

    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter. The field stays null until it is set.
     */
    private List<GroupInfos> groupInfos;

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
    public void setGroupInfos(List<GroupInfos> groupInfos){
     this.groupInfos=groupInfos;
    }
    public List<GroupInfos> getGroupInfos(){
     return this.groupInfos;
    }
}
