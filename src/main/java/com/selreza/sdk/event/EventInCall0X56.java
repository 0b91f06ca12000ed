/*
 * Carries a phone number together with a flag that says whether the number is valid; the code sets
 * and reads each one separately.
 */
package com.selreza.sdk.event;

/**
 * 0X56扩展消息
 * @ClassName: EventInCall0X56
 */
public class EventInCall0X56 {
	
	private boolean hasPhoneNum;//电话号码是否有效
	
	private String phoneNum;//电话号码

	
	public boolean isHasPhoneNum() {
		return hasPhoneNum;
	}

	public void setHasPhoneNum(boolean hasPhoneNum) {
		this.hasPhoneNum = hasPhoneNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	
}
