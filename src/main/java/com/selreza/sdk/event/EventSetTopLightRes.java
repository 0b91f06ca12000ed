/*
 * Carries the single result byte of a top-light setting reply.
 */
package com.selreza.sdk.event;

/**
 * 设置顶灯应答 5513
 * @ClassName: EventSetTopLightRes
 */
public class EventSetTopLightRes {
	private byte result;//设置结果

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}
}
