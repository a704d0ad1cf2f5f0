package cn.talsatec.ai.model.lesson;

/**
 * One course group (a tab of the lesson list).
 */
public class GroupInfos {
    private int groupId;
    private String groupName;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
