/*
 * Carries no data; receiving an instance is itself the whole signal.
 */
package com.selreza.sdk.event;

/**
 * 表示返回结果为0不确定原因的失败
 * 
 */
public class EventDelete {

	public EventDelete() {
	}
}
