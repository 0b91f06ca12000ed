/*
 * Holds a preset message: its text plus two single-byte settings, all filled through setters after
 * default construction. Unset text stays null and both bytes stay 0.
 */
package com.selreza.sdk.event;

/**
 * 增加预设短信时间对象
 * 
 * 
 */
public class EventAddPresetMessage {

	/**
	 * 短信内容
	 */
	private String msgContent;

	/**
	 * 读取类型
	 */
	private byte readType;

	/**
	 * 读取次数
	 */
	private byte readCount;

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public byte getReadType() {
		return readType;
	}

	public void setReadType(byte readType) {
		this.readType = readType;
	}

	public byte getReadCount() {
		return readCount;
	}

	public void setReadCount(byte readCount) {
		this.readCount = readCount;
	}

}
