/*
 * Plain serializable holder for a room response: a user's id and name, the room id, whether a
 * reward was granted, a userSchId value and a reward amount, each set and read through its own
 * setter and getter; toString prints all six fields.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;

/**
 * 开始游戏响应
 *
 ***/
public class ResRoomRsp implements Serializable{

	// 用户id
	private int userId;
	// 用户名
	private String userName;
	// 房间id
	private int roomId;
	// 是否获取奖励
	private boolean getReward;

	private int userSchId;

	/**
	 * Nothing in this class ties this amount to the getReward flag, so either can be set without
	 * the other.
	 */
	private int rewardAmount;

	/**
	 * 设置用户id
	 * @param userId 用户id
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	
	}
	public int getUserId(){
		return userId;
	}

	/**
	 * 设置用户名
	 * @param userName 用户名字
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	
	}
	public String getUserName(){
		return userName;
	}

	/**
	 * 设置房间id
	 * @param roomId 房间id
	 */
	public void setRoomId(int roomId) {
		this.roomId = roomId;

	}
	public int getRoomId(){
		return roomId;
	}

	public void setUserSchId(int userSchId) {
		this.userSchId = userSchId;
	}
	public int getUserSchId() {
		return userSchId;
	}

	public void setRewardAmount(int rewardAmount) {
		this.rewardAmount = rewardAmount;
	}
	public int getRewardAmount() {
		return rewardAmount;
	}

	/**
	 * 获取用户是否获取奖励
	 * @return getReward 是否获取奖励
	 */
	public boolean isGetReward() {
		return getReward;
	}

	public void setGetReward(boolean getReward) {
		this.getReward = getReward;
	}

	@Override
	public String toString() {
		// The reward flag is labelled isGetReward, after its getter rather than the field;
		// userName sits inside quotes, so a null name prints as 'null'.
		return "ResRoomRsp{" +
				"userId=" + userId +
				", userName='" + userName + '\'' +
				", roomId=" + roomId +
				", isGetReward=" + getReward +
				", userSchId=" + userSchId +
				", rewardAmount=" + rewardAmount +
				'}';
	}
}
