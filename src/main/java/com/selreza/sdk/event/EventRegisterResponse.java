/*
 * Carries the time zone offset from a registration reply as separate hour and minute bytes; the
 * constructor sets both, and the setters can replace either one later.
 */
package com.selreza.sdk.event;

/**
 * 注册应答事件
 * @ClassName EventRegisterResponse
 */
public class EventRegisterResponse {
	private byte timeZone;		//时区小时
	private byte timeZoneMin;	//时区分钟
	
	

	public EventRegisterResponse(byte timeZone, byte timeZoneMin) {
		super();
		this.timeZone = timeZone;
		this.timeZoneMin = timeZoneMin;
	}
	public byte getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(byte timeZone) {
		this.timeZone = timeZone;
	}
	public byte getTimeZoneMin() {
		return timeZoneMin;
	}
	public void setTimeZoneMin(byte timeZoneMin) {
		this.timeZoneMin = timeZoneMin;
	}
	
}
