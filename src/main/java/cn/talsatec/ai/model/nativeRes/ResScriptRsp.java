/*
 * Holds a video event key together with a list of EventWrapper entries; the setter stores the
 * caller's list reference and the getter returns it, with no copying or null checks, and unlike
 * its sibling responses it is not Serializable.
 */
package cn.talsatec.ai.model.nativeRes;

import java.util.List;

public class ResScriptRsp {

	// 视频事件标识
	private String videoEventKey;
	// 视频事件列表
	private List<EventWrapper> videoEventList;

	/**
	 * 设置视频事件标识
	 * @param videoEventKey 视频事件标识
	 */
	public void setVideoEventKey(String videoEventKey) {
		this.videoEventKey = videoEventKey;

	}
	public String getVideoEventKey(){
		return videoEventKey;
	}

	/**
	 * 获取视频事件列表
	 * @return videoEventList 视频事件列表
	 */
	public List<EventWrapper> getVideoEventList() {
		return videoEventList;
	}

	public void setVideoEventList(List<EventWrapper> videoEventList) {
		this.videoEventList = videoEventList;
	}
}
