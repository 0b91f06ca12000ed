/*
 * A serializable holder for a message: ref, seq and channel numbers, an OptionInfor, an int order
 * ID and message text, all set through setters with no checks.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.entity.OptionInfor;

import java.io.Serializable;

public class EventDianzhaoMessage implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored forms readable while it stays unchanged. A non-null
	 * optionInfo must itself be serializable, or writing the object throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 7981560250804078637L;

	/**
	 * 信息序列号
	 */
	private short ref;
	/**
	 * 信息类型
	 */
	private byte seq;
	/**
	 * 通道号
	 */
	private byte channel;

	/**
	 * 待选项信息
	 */
	private OptionInfor optionInfo;

	/**
	 * 消息ID
	 */
	private int orderId;

	/**
	 * 消息内容
	 */
	private String msgContent;

	/**
	 * ref is a signed short, so 0xFFFF reads back as -1 and anything above 32767 reads back
	 * negative.
	 */
	public short getRef() {
		return ref;
	}

	public void setRef(short ref) {
		this.ref = ref;
	}

	public byte getSeq() {
		return seq;
	}

	public void setSeq(byte seq) {
		this.seq = seq;
	}

	public byte getChannel() {
		return channel;
	}

	public void setChannel(byte channel) {
		this.channel = channel;
	}

	public OptionInfor getOptionInfo() {
		return optionInfo;
	}

	public void setOptionInfo(OptionInfor optionInfo) {
		this.optionInfo = optionInfo;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

}
