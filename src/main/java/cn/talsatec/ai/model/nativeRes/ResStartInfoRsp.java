/*
 * Serializable holder for the step before a game starts: a lesson's id and name, one intro video
 * described by id, name, play time and three renditions (default, original, 240p), each with a URL
 * and an OSS key, plus a game's id, name, page address and an element string. Every field is set
 * and read on its own, and nothing checks that a URL matches its OSS key or that any rendition is
 * present, so unset strings stay null and unset numbers stay 0.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;

/**
 *	开始游戏的准备阶段信息响应
 *
 ***/
public class ResStartInfoRsp implements Serializable{

	// 课程id
	private int lessonId;
	// 课程名称
	private String lessonName;
	// 介绍视频id
	private int startVideoId;
	// 介绍名称
	private String startVideoName;
	// 介绍视频的播放时间
	private int startVideoTime;

	// 视频url
	private String startVideoUrl;
	// 视频oss地址
	private String startVideoOssKey;
	// 原始视频url
	private String startVideoOriginalUrl;
	// 原始视频oss地址
	private String startVideoOriginalOssKey;
	// 240p视频url
	private String startVideoDst240Url;
	// 240p视频oss地址
	private String startVideoDst240OssKey;

	// 游戏id
	private int startGameId;
	// 游戏名称
	private String startGameName;
	// 游戏页面地址
	private String startGameUrl;

	/**
	 * Free-form string carried with the game; this class never parses it, so its format rests on
	 * whatever fills and reads it.
	 */
	private String startGameElement;

	/**
	 * 设置课程id
	 * @param lessonId 课程id
	 */
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;

	}
	public int getLessonId(){
		return lessonId;
	}

	/**
	 * 设置课程名称
	 * @param lessonName 课程名称
	 */
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;

	}
	public String getLessonName(){
		return lessonName;
	}

	/**
	 * 设置视频id
	 * @param startVideoId 视频id
	 */
	public void setStartVideoId(int startVideoId) {
		this.startVideoId = startVideoId;

	}
	public int getStartVideoId(){
		return startVideoId;
	}

	/**
	 * 设置视频名称
	 * @param startVideoName 视频名称
	 */
	public void setStartVideoName(String startVideoName) {
		this.startVideoName = startVideoName;

	}
	public String getStartVideoName(){
		return startVideoName;
	}

	/**
	 * Play time of the intro video; no unit is enforced here, so callers must use the same unit as
	 * the code that fills it.
	 */
	public void setStartVideoTime(int startVideoTime) {
		this.startVideoTime = startVideoTime;
	
	}
	public int getStartVideoTime(){
		return startVideoTime;
	}

	public void setStartVideoUrl(String startVideoUrl) {
		this.startVideoUrl = startVideoUrl;
	}
	public String getStartVideoUrl() {
		return startVideoUrl;
	}

	/**
	 * OSS key of the default rendition, kept beside its URL; the two are set separately, so
	 * changing one leaves the other as it was.
	 */
	public void setStartVideoOssKey(String startVideoOssKey) {
		this.startVideoOssKey = startVideoOssKey;
	}
	public String getStartVideoOssKey() {
		return startVideoOssKey;
	}

	public void setStartVideoOriginalUrl(String startVideoOriginalUrl) {
		this.startVideoOriginalUrl = startVideoOriginalUrl;
	}
	public String getStartVideoOriginalUrl() {
		return startVideoOriginalUrl;
	}

	public void setStartVideoOriginalOssKey(String startVideoOriginalOssKey) {
		this.startVideoOriginalOssKey = startVideoOriginalOssKey;
	}
	public String getStartVideoOriginalOssKey() {
		return startVideoOriginalOssKey;
	}

	/**
	 * The 240p fields follow the same URL and OSS key pairing as the default and original
	 * renditions.
	 */
	public void setStartVideoDst240Url(String startVideoDst240Url) {
		this.startVideoDst240Url = startVideoDst240Url;
	}
	public String getStartVideoDst240Url() {
		return startVideoDst240Url;
	}

	public void setStartVideoDst240OssKey(String startVideoDst240OssKey) {
		this.startVideoDst240OssKey = startVideoDst240OssKey;
	}
	public String getStartVideoDst240OssKey() {
		return startVideoDst240OssKey;
	}

	/**
	 * 设置游戏id
	 * @param startGameId 游戏id
	 */
	public void setStartGameId(int startGameId) {
		this.startGameId = startGameId;

	}
	public int getStartGameId(){
		return startGameId;
	}

	/**
	 * 设置游戏名称
	 * @param startGameName 游戏名称
	 */
	public void setStartGameName(String startGameName) {
		this.startGameName = startGameName;
	
	}
	public String getStartGameName(){
		return startGameName;
	}

	/**
	 * 设置游戏请求地址
	 * @param startGameUrl 游戏请求地址
	 */
	public void setStartGameUrl(String startGameUrl) {
		this.startGameUrl = startGameUrl;
	
	}
	public String getStartGameUrl(){
		return startGameUrl;
	}

	public void setStartGameElement(String startGameElement) {
		this.startGameElement = startGameElement;

	}
	public String getStartGameElement(){
		return startGameElement;
	}
}
