package com.selreza.sdk.event;

/**
 * 拨打电话结果 0x53
 * @ClassName: EventDailCallRes0x53
 */
public class EventDailCallRes0x53 {
	/**
	 * Raw result byte as received; no values are checked here.
	 */
	private byte result;//拨打结果

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}
}
