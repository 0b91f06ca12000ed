/*
 * Holds a count and a media ID string passed to the only constructor. The setters can replace
 * either, and no value is validated.
 */
package com.selreza.sdk.event;

/**
 * 刪除廣告事件对象
 * 
 * 
 */
public class EventDelAds {

	private int num;// 数量

	private String mediaID;

	public EventDelAds(int num, String mediaID) {
		this.num = num;
		this.mediaID = mediaID;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMediaID() {
		return mediaID;
	}

	public void setMediaID(String mediaID) {
		this.mediaID = mediaID;
	}

}
