/*
 * Describes one course video as a mutable bean that carries three variants of the file, each with
 * a URL, a long byte size and an OssKey string: the default one, the Original one and the Dst240
 * one. Identity rests on videoId alone, because equals and hashCode ignore every other field, so
 * instances with the same id are interchangeable in sets and maps even when their URLs or flags
 * differ. Two flags mark must-download and preview status, and toString prints every field.
 */
package cn.talsatec.ai.model.preview;

import java.io.Serializable;
import java.util.Objects;

/**
 * <p>description：课程预览视频</p>
 */
public class PreviewVideoModel implements Serializable{
    private int videoId;
    private String videoName;
    private int videoSeq;
    private int videoTime;//预览视频播放时间
    private String videoUrl;
    /**
     * Sizes are long, so values past Integer.MAX_VALUE bytes (about 2.1 GB) still fit; the class
     * does not check them against the URL.
     */
    private long videoSize;
    private String videoOssKey;
    private String videoOriginalUrl;
    private long videoOriginalSize;
    private String videoOriginalOssKey;
    private String videoDst240Url;
    private long videoDst240Size;
    private String videoDst240OssKey;
    /**
     * Defaults to false like any boolean field, and only setMustDownload changes it.
     */
    private boolean isMustDownload;
    /**
     * Explicitly starts false, so a model built without a call to setPreviewVideo reports false
     * from isPreviewVideo.
     */
    private boolean isPreviewVideo = false;//是否为预习视频

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoSeq(int videoSeq) {
        this.videoSeq = videoSeq;
    }

    public int getVideoSeq() {
        return videoSeq;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoOssKey(String videoOssKey) {
        this.videoOssKey = videoOssKey;
    }

    public String getVideoOssKey() {
        return videoOssKey;
    }

    public void setVideoOriginalUrl(String videoOriginalUrl) {
        this.videoOriginalUrl = videoOriginalUrl;
    }

    public String getVideoOriginalUrl() {
        return videoOriginalUrl;
    }

    public void setVideoOriginalSize(long videoOriginalSize) {
        this.videoOriginalSize = videoOriginalSize;
    }

    public long getVideoOriginalSize() {
        return videoOriginalSize;
    }

    public void setVideoOriginalOssKey(String videoOriginalOssKey) {
        this.videoOriginalOssKey = videoOriginalOssKey;
    }

    public String getVideoOriginalOssKey() {
        return videoOriginalOssKey;
    }

    public void setVideoDst240Url(String videoDst240Url) {
        this.videoDst240Url = videoDst240Url;
    }

    public String getVideoDst240Url() {
        return videoDst240Url;
    }

    public void setVideoDst240Size(long videoDst240Size) {
        this.videoDst240Size = videoDst240Size;
    }

    public long getVideoDst240Size() {
        return videoDst240Size;
    }

    public void setVideoDst240OssKey(String videoDst240OssKey) {
        this.videoDst240OssKey = videoDst240OssKey;
    }

    public String getVideoDst240OssKey() {
        return videoDst240OssKey;
    }

    public boolean isPreviewVideo() {
        return isPreviewVideo;
    }

    public void setPreviewVideo(boolean previewVideo) {
        isPreviewVideo = previewVideo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a
        // PreviewVideoModel, even with the same videoId, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        PreviewVideoModel that = (PreviewVideoModel) o;
        // Only videoId is compared: two models with videoId 7 but different videoUrl values are
        // equal, and changing videoId on an object already held in a HashSet or used as a HashMap
        // key leaves it in the wrong bucket.
        return videoId == that.videoId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, keeping the equals and hashCode contract;
        // Objects.hash wraps the int in a one-element array, so the result is 31 + videoId, e.g.
        // 38 for id 7.
        return Objects.hash(videoId);
    }

    public boolean isMustDownload() {
        return isMustDownload;
    }

    public void setMustDownload(boolean mustDownload) {
        isMustDownload = mustDownload;
    }

    @Override
    public String toString() {
        return "PreviewVideoModel{" +
                "videoId=" + videoId +
                ", videoName='" + videoName + '\'' +
                ", videoSeq=" + videoSeq +
                ", videoTime=" + videoTime +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoSize=" + videoSize +
                ", videoOssKey='" + videoOssKey + '\'' +
                ", videoOriginalUrl='" + videoOriginalUrl + '\'' +
                ", videoOriginalSize=" + videoOriginalSize +
                ", videoOriginalOssKey='" + videoOriginalOssKey + '\'' +
                ", videoDst240Url='" + videoDst240Url + '\'' +
                ", videoDst240Size=" + videoDst240Size +
                ", videoDst240OssKey='" + videoDst240OssKey + '\'' +
                ", isMustDownload=" + isMustDownload +
                ", isPreviewVideo=" + isPreviewVideo +
                '}';
    }
}
