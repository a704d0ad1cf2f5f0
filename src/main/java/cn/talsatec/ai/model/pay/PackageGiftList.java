/*
 * Serializable holder for one gift in a package: its id, name, image URL, type and the id of the
 * package it belongs to, each set and read on its own.
 */
package cn.talsatec.ai.model.pay;

import java.io.Serializable;

public class PackageGiftList implements Serializable{

	//礼品id
	private int giftId;
	/**
	 * Gift name, stored as given; it stays null if never set.
	 */
	private String giftName;
 	//礼品图片
	private String giftUrl;
 	//礼品类型
	private int giftType;
 	//礼品礼包
	private String giftPackageId;

	/**
	 * 设置礼物类型
	 * @param giftType
	 */
	public void setGiftType(int giftType) {
		this.giftType = giftType;
	
	}
	public int getGiftType(){
		return giftType;
	}

	/**
	 * 设置礼物id
	 * @param giftId
	 */
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	
	}
	public int getGiftId(){
		return giftId;
	}

	/**
	 * 设置礼包id
	 * @param giftPackageId
	 */
	public void setGiftPackageId(String giftPackageId) {
		// The package id is a String while the gift id is an int, and nothing here converts or
		// compares the two.
		this.giftPackageId = giftPackageId;

	}
	public String getGiftPackageId(){
		return giftPackageId;
	}

	/**
	 * 设置礼物名称
	 * @param giftName
	 */
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	
	}
	public String getGiftName(){
		return giftName;
	}

	/**
	 * 设置礼物图片
	 * @param giftUrl
	 */
	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	
	}
	public String getGiftUrl(){
		return giftUrl;
	}
}
