/*
 * Holds an extraction status reply as two unchecked bytes, extractFlag and precent. As signed
 * bytes, any value above 127 reads back negative.
 */
package com.selreza.sdk.event;

/**
 * 位图提取状态查询应答事件对象
 * 
 * 
 */
public class EventExtractQueryRes {

	private byte extractFlag;

	private byte precent;

	public byte getExtractFlag() {
		return extractFlag;
	}

	public void setExtractFlag(byte extractFlag) {
		this.extractFlag = extractFlag;
	}

	public byte getPrecent() {
		return precent;
	}

	public void setPrecent(byte precent) {
		this.precent = precent;
	}

}
