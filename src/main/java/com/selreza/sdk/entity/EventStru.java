/*
 * Pairs a one-byte event id with its text through plain getters and setters; they start as 0 and
 * null.
 */
package com.selreza.sdk.entity;

/**
 * 事件设置条目
 */
public class EventStru {
	private byte eventId;//事件ID
	private String eventContent;//事件内容

	public byte getEventId() {
		return eventId;
	}

	public void setEventId(byte eventId) {
		this.eventId = eventId;
	}

	public String getEventContent() {
		return eventContent;
	}

	public void setEventContent(String eventContent) {
		this.eventContent = eventContent;
	}
}
