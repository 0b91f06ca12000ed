/*
 * Holds dispatch message text with a read-only flag and a read count, all set through setters.
 */
package com.selreza.sdk.event;

/**
 * 
 * 转至呼叫调度(0x6A)消息对象
 * 
 * 
 */
public class EventDiaoDuMessage6A {
	/**
	 * 是否只读(0:是,1：否)
	 */
	private boolean isOnlyReadMsg;

	/**
	 * 调度信息的内容
	 */
	private String msgContent;

	/**
	 * 读取次数
	 */
	private int readCount;

	public boolean isOnlyReadMsg() {
		return isOnlyReadMsg;
	}

	/**
	 * Takes a boolean, so the 0/1 coding in the field comment is left to the caller to map: 0
	 * (yes) corresponds to true here.
	 */
	public void setOnlyReadMsg(boolean isOnlyReadMsg) {
		this.isOnlyReadMsg = isOnlyReadMsg;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

}
