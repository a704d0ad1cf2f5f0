/*
 * Holds one int child group id, set from the constructor's groupId argument and changeable through
 * setChildGroupId.
 */
package cn.talsatec.ai.event;

public class LessonCompleteUpdate {

    private int childGroupId;


    public LessonCompleteUpdate(int groupId){
        this.childGroupId = groupId;
    }


    public int getChildGroupId() {
        return childGroupId;
    }

    public void setChildGroupId(int childGroupId) {
        this.childGroupId = childGroupId;
    }
}
