/*
 * Wraps a list of EventStru entries; the list starts empty and mutable, and the getter hands out
 * the stored list itself, not a copy.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.entity.EventStru;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置事件 5532
 * @ClassName: EventSetting5532
 */
public class EventSetting5532 {
	List<EventStru> eventList =  new ArrayList<EventStru>();

	public List<EventStru> getEventList() {
		return eventList;
	}

	public void setEventList(List<EventStru> eventList) {
		this.eventList = eventList;
	}
	

}
