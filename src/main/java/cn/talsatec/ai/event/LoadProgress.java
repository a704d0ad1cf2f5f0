/*
 * Holds a lesson loading progress value, a preview flag and an error message.
 */
package cn.talsatec.ai.event;

/**
 * 课程加载进度
 */
public class LoadProgress {

    /**
     * int 百分值 全部加载完成
     */
    public static final int FLAG_FINISHED = 101;

    /**
     * -1 ： 网络连接中断
     */
    public static final int ERROR_NETWORK = -1;

    /**
     * 是否完成 支持 %值 和 已完成
     */
    private int progress;

    private boolean isPreview;
    /**
     * 异常信息，一般些网络异常
     */
    private String errMsg;

    /**
     * Leaves isPreview false. new LoadProgress(ERROR_NETWORK, msg) gives progress -1 along with
     * the message.
     */
    public LoadProgress(int progress, String errMsg) {
        this.progress = progress;
        this.errMsg = errMsg;
    }

    /**
     * Leaves errMsg null.
     */
    public LoadProgress(int progress, boolean isPreview) {
        this.progress = progress;
        this.isPreview = isPreview;
    }

    /**
     * Leaves isPreview false and errMsg null. For example, new LoadProgress(50) reports a plain 50
     * percent.
     */
    public LoadProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }
}
