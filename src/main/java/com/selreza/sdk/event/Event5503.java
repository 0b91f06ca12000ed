/*
 * Carries a single USB insertion flag set by the constructor; the setter lets the same object be
 * reused.
 */
package com.selreza.sdk.event;

/**
 * 通知插拔usb事件对象
 *
 */
public class Event5503 {
	/* 
	 * 插拔usb标志  true表示插上  false表示拔出
	 */
	private boolean isUsbInsert;
	
	public Event5503(boolean isUsbInsert){
		this.isUsbInsert = isUsbInsert;
	}

	public boolean isUsbInsert() {
		return isUsbInsert;
	}

	public void setUsbInsert(boolean isUsbInsert) {
		this.isUsbInsert = isUsbInsert;
	}
}
