/*
 * Holds a received text message as three strings: sender number, receive time and content. They
 * are set and read without parsing, so receiveTime stays whatever text was given.
 */
package com.selreza.sdk.event;

/**
 * 收到短信 0x58
 * @ClassName: EventReceiveSMS0x58
 */
public class EventReceiveSMS0x58 {
	private String phoneNum;//电话号码
	private String receiveTime;//接收时间
	private String messageContent;//短信内容

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
}
