/*
 * Carries a reply to a terminal restore request: the restore kind and the result code, each kept
 * as one raw byte.
 */
package com.selreza.sdk.event;

/**
 * 恢复终端消息应答
 * @ClassName: EventSchedulingRes5548
 */
public class EventSchedulingRes5548 {
	private byte uKind;	//恢复类型
	private byte uResult;	//应答码
	public byte getuKind() {
		return uKind;
	}
	public void setuKind(byte uKind) {
		this.uKind = uKind;
	}
	public byte getuResult() {
		return uResult;
	}
	public void setuResult(byte uResult) {
		this.uResult = uResult;
	}
	
	
}
