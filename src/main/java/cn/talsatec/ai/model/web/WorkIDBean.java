package cn.talsatec.ai.model.web;

/**
 * Id of an uploaded picture-book reading, used to share it.
 */
public class WorkIDBean {
    private int workId;

    public int getWorkId() {
        return workId;
    }
}
