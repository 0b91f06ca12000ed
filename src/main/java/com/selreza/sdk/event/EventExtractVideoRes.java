/*
 * Holds one flag saying whether extraction can go ahead; it defaults to false until set.
 */
package com.selreza.sdk.event;

/**
 * 提取音视频应答的事件对象
 * 
 * 
 */
public class EventExtractVideoRes {

	private boolean isCanExtractVideo;

	public boolean isCanExtractVideo() {
		return isCanExtractVideo;
	}

	public void setCanExtractVideo(boolean isCanExtractVideo) {
		this.isCanExtractVideo = isCanExtractVideo;
	}
}
