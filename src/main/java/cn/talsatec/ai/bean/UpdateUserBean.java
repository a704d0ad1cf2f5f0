package cn.talsatec.ai.bean;

/**
 * Reply to a profile update; lessonId is the trial lesson to open next, 0 for none.
 */
public class UpdateUserBean {
    private int lessonId;

    public int getLessonId() {
        return lessonId;
    }
}
