/*
 * Adds the frame fields of a register request to ConfigInfo's configuration bytes: a 0xAA header,
 * length 15, type 0xF0, and zero status and reserve bytes. Those five have getters only, so they
 * keep these values. handSupport1, handSupport2 and span can be set and start at 0.
 */
package com.selreza.sdk.entity;

/**
 * 终端注册请求 0xF0, 带设备配置
 */
public class ReqForRegister0xF0 extends ConfigInfo {
	private byte head_cmd = (byte) 0xAA;
	// 头和长度字节之后、校验之前的字节数
	private byte len = 15;
	private byte protocl_type = (byte) 0xF0;
	private byte deviceStatus = 0;
	private byte handSupport1;
	private byte handSupport2;
	private byte res = 0;
	private byte span;

	public byte getHead_cmd() {
		return head_cmd;
	}

	public byte getLen() {
		return len;
	}

	public byte getProtocl_type() {
		return protocl_type;
	}

	public byte getDeviceStatus() {
		return deviceStatus;
	}

	public byte getHandSupport1() {
		return handSupport1;
	}

	public void setHandSupport1(byte handSupport1) {
		this.handSupport1 = handSupport1;
	}

	public byte getHandSupport2() {
		return handSupport2;
	}

	public void setHandSupport2(byte handSupport2) {
		this.handSupport2 = handSupport2;
	}

	public byte getRes() {
		return res;
	}

	public byte getSpan() {
		return span;
	}

	public void setSpan(byte span) {
		this.span = span;
	}
}
