/*
 * Carries an order message: order ID, message text, serial and sequence numbers, a channel byte
 * and an OptionInfor with option details. It implements Serializable with a fixed
 * serialVersionUID, so stored copies stay readable while the fields remain compatible. The
 * optionInfo field is serialized too, so OptionInfor must be serializable or writing a non-null
 * value fails.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.entity.OptionInfor;

import java.io.Serializable;

/**
 * 中标消息
 * @ClassName: EventZhongBiaoMessage
 */
public class EventZhongBiaoMessage implements Serializable{

	private static final long serialVersionUID = -4442180153588656887L;
	private int orderId;//订单 ID
	private String msgContent;//消息内容
	private short ref;//流水号
	private byte seq;//顺序号
	private byte channel;//途径
	private OptionInfor optionInfo; 	//选项信息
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
