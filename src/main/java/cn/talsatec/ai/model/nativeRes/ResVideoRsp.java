/*
 * Serializable description of one video: its id, name, place in play order, play time, and three
 * renditions (default, original, 240p), each with its own URL, size, OSS key and MD5. Sizes are
 * long, so values above Integer.MAX_VALUE fit. Equality and hashing look only at the name, so
 * hash-based collections keep one video per name and ignore every other field.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;
import java.util.Objects;

public class ResVideoRsp implements Serializable{

	// 视频id
	private int videoId;
	// 视频名称
	private String videoName;
	// 顺序
	private int videoSeq;
	// 视频播放时长
	private int videoTime;
	// 视频url
	private String videoUrl;
	// 视频大小
	private long videoSize;
	// 视频oss地址
	private String videoOssKey;

	// 原始视频url
	private String videoOriginalUrl;
	// 原始视频大小
	private long videoOriginalSize;
	// 原始视频oss地址
	private String videoOriginalOssKey;

	// 240p视频url
	private String videoDst240Url;
	// 240p视频大小
	private long videoDst240Size;
	// 240p视频oss地址
	private String videoDst240OssKey;

	// 240p视频md5
	private String videoDst240Md5;
	// 原始视频md5
	private String videoOriginalMd5;
	// 视频md5
	private String videoMd5;


	/**
	 * 设置视频id
	 * @param videoId 视频id
	 */
	public void setVideoId(int videoId) {
		this.videoId = videoId;

	}
	public int getVideoId(){
		return videoId;
	}

	/**
	 * 设置视频名称
	 * @param videoName 视频名称
	 */
	public void setVideoName(String videoName) {
		this.videoName = videoName;

	}
	public String getVideoName(){
		return videoName;
	}

	/**
	 * 记录视频播放顺序
	 * @param videoSeq 视频播放的顺序
	 */
	public void setVideoSeq(int videoSeq) {
		this.videoSeq = videoSeq;

	}
	public int getVideoSeq(){
		return videoSeq;
	}

	/**
	 * 设置视频播放时长
	 * @param videoTime 视频播放时长
	 */
	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;

	}
	public int getVideoTime(){
		return videoTime;
	}

	/**
	 * 设置视频地址
	 * @param videoUrl 视频地址
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;

	}
	public String getVideoUrl(){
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

	/**
	 * MD5 of the 240p file, stored as given; nothing here computes it or checks it against the
	 * size or URL.
	 */
	public String getVideoDst240Md5() {
		return videoDst240Md5;
	}

	public void setVideoDst240Md5(String videoDst240Md5) {
		this.videoDst240Md5 = videoDst240Md5;
	}

	public String getVideoOriginalMd5() {
		return videoOriginalMd5;
	}

	public void setVideoOriginalMd5(String videoOriginalMd5) {
		this.videoOriginalMd5 = videoOriginalMd5;
	}

	public String getVideoMd5() {
		return videoMd5;
	}

	public void setVideoMd5(String videoMd5) {
		this.videoMd5 = videoMd5;
	}

	// 仅按视频名称判断相等
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass check means an instance of a subclass never equals a ResVideoRsp, even with
		// the same name.
		if (o == null || getClass() != o.getClass()) return false;
		ResVideoRsp rsp = (ResVideoRsp) o;
		// Objects.equals counts two null names as equal, so all unnamed videos match; likewise ids
		// 3 and 7 both named intro are equal and collapse to one entry in a HashSet.
		return Objects.equals(videoName, rsp.videoName);
	}

	@Override
	public int hashCode() {
		// Hashes only videoName to stay consistent with equals; adding a field to one but not the
		// other breaks HashSet and HashMap lookups.
		return Objects.hash(videoName);
	}
}
