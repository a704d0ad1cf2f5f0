/*
 * Holds an int script end type and a video name, set together by the constructor and each
 * replaceable through its setter.
 */
package cn.talsatec.ai.event;

public class LessonEndEvent {
    private int scriptEndType;
    private String videoName;

    /**
     * Both values are stored as given. The int end type is not checked against any set of allowed
     * values.
     */
    public LessonEndEvent(int scriptEndType, String videoName) {
        this.scriptEndType = scriptEndType;
        this.videoName = videoName;
    }

    public int getScriptEndType() {
        return scriptEndType;
    }

    public void setScriptEndType(int scriptEndType) {
        this.scriptEndType = scriptEndType;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
