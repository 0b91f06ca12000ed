package com.selreza.sdk.event;

/**
 * 设置终端升级
 * @ClassName: EventRemoteUpdate
 */
public class EventRemoteUpdate {
	
}
