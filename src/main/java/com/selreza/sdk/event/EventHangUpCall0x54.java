/*
 * Carries no data; an instance alone signals the hang-up event.
 */
package com.selreza.sdk.event;

/**
 * 挂断电话
 * 
 * 
 */
public class EventHangUpCall0x54 {

	public EventHangUpCall0x54() {
	}
}
