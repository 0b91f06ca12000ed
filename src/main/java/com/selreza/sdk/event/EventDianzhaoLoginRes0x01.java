/*
 * Holds login success data: a kind byte, a result byte and a phone byte buffer.
 */
package com.selreza.sdk.event;

/**
 * 0x01登录成功响应数据
 * 
 * 
 */
public class EventDianzhaoLoginRes0x01 {
	private byte kind;
	private byte phone[];
	private byte result;

	public EventDianzhaoLoginRes0x01() {
		// Starts as 20 zero bytes. setPhone replaces the array itself, so its length then follows
		// the caller's array.
		phone = new byte[20];
	}

	public byte getKind() {
		return kind;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public byte[] getPhone() {
		return phone;
	}

	public void setPhone(byte[] phone) {
		this.phone = phone;
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

}
