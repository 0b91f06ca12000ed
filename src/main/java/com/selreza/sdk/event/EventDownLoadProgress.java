/*
 * Reports the progress of a certificate or ad download. All four values come from the constructor
 * and only getters exist, so an event cannot change after it is posted. In AdsTest the first of
 * two packets posts result 0, type 1 and progress 50.
 */
package com.selreza.sdk.event;

/**
 * 证件、广告下载进度事件
 * @ClassName: EventDownLoadProgress
 */
public class EventDownLoadProgress {
	private int result;//0: 下载中, 1: 下载成功, 2: 下载失败
	private String mediaId;//媒体ID
	private int type;//0: 证件, 1: 广告
	private int progress;//进度

	public EventDownLoadProgress(int result, String mediaId, int type, int progress) {
		this.result = result;
		this.mediaId = mediaId;
		this.type = type;
		this.progress = progress;
	}

	public int getResult() {
		return result;
	}

	public String getMediaId() {
		return mediaId;
	}

	public int getType() {
		return type;
	}

	public int getProgress() {
		return progress;
	}
}
