/*
 * Serializable download job for one PreviewVideoModel within a group and lesson. Alongside the ids
 * it carries the compressed-version and OSS-support options, a retry counter and a first-attempt
 * flag that downFail clears. The listener constructor sets isInLesson to false and keeps the
 * listener only weakly. The in-lesson constructor takes no listener, so getProgressListener
 * returns null for those beans.
 */
package cn.talsatec.ai.download;

import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.ui.listener.ProgressListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class DownloadVideoBean implements Serializable {
    private String groupId;
    private String lessonId;
    private PreviewVideoModel model;
    private boolean isInLesson;
    private boolean isCompressVersion = true;//默认使用压缩版
    private boolean isOssSupport = true;//默认支持
    private int downloadRetryCount = 0;
    /**
     * Held weakly, so this bean does not keep the listener alive after its owner releases it.
     */
    private WeakReference<ProgressListener> progressListener;//通知预习进度监听
    /**
     * Stays true until the first downFail and is never set back to true.
     */
    private boolean isFirstDownload = true;

    public DownloadVideoBean(String groupId, String lessonId, PreviewVideoModel model, ProgressListener progressListener) {
        this.groupId = groupId;
        this.lessonId = lessonId;
        this.model = model;
        this.progressListener = new WeakReference<>(progressListener);
        this.isInLesson = false;
        this.isOssSupport = true;
    }

    /**
     * progressListener stays null here, and getProgressListener handles that by returning null.
     */
    public DownloadVideoBean(String groupId, String lessonId, PreviewVideoModel model, boolean isInLesson) {
        this.groupId = groupId;
        this.lessonId = lessonId;
        this.model = model;
        this.isInLesson = isInLesson;
        this.isOssSupport = true;
    }

    public void downFail() {
        // One-way switch: only the first call changes state, and later calls have no effect.
        if (isFirstDownload)
            isFirstDownload = false;
    }

    public boolean isFirstDownload() {
        return isFirstDownload;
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

    public PreviewVideoModel getModel() {
        return model;
    }

    public void setModel(PreviewVideoModel model) {
        this.model = model;
    }

    public boolean isInLesson() {
        return isInLesson;
    }

    public void setInLesson(boolean inLesson) {
        isInLesson = inLesson;
    }

    public boolean isCompressVersion() {
        return isCompressVersion;
    }

    public void setCompressVersion(boolean compressVersion) {
        isCompressVersion = compressVersion;
    }

    public boolean isOssSupport() {
        return isOssSupport;
    }

    public void setOssSupport(boolean ossSupport) {
        isOssSupport = ossSupport;
    }

    public ProgressListener getProgressListener() {
        // Returns null both when no listener was ever set and when the listener has already been
        // collected.
        if (progressListener != null && progressListener.get() != null)
            return this.progressListener.get();
        else
            return null;
    }

    public void setProgressListener(ProgressListener progressListener) {
        // A null argument still gets a wrapper, and get() then returns null.
        this.progressListener = new WeakReference<>(progressListener);
    }

    public int getDownloadRetryCount() {
        return downloadRetryCount;
    }

    public void incDownloadRetryCount() {
        // The count grows without limit, and nothing here caps the number of retries.
        this.downloadRetryCount++;
    }
}
