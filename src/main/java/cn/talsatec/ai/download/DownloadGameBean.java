/*
 * Serializable, mutable holder that pairs a group id and a lesson id with a ResGameRsp.
 */
package cn.talsatec.ai.download;

import cn.talsatec.ai.model.nativeRes.ResGameRsp;

import java.io.Serializable;

/**
 * Serializing an instance also serializes resGameRsp, so a non-null value must itself be
 * serializable or writing fails at runtime.
 */
public class DownloadGameBean implements Serializable {
    private String groupId;
    private String lessonId;
    private ResGameRsp resGameRsp;

    public DownloadGameBean(String groupId, String lessonId, ResGameRsp resGameRsp) {
        this.groupId = groupId;
        this.lessonId = lessonId;
        this.resGameRsp = resGameRsp;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public ResGameRsp getResGameRsp() {
        return resGameRsp;
    }

    public void setResGameRsp(ResGameRsp resGameRsp) {
        this.resGameRsp = resGameRsp;
    }
}
