/*
 * Holds five configuration bytes for registration: two app-type bytes and the hardware, app and
 * protocol versions. Each starts at 0 and has a plain getter and setter. ReqForRegister0xF0
 * extends it with the request's frame fields.
 */
package com.selreza.sdk.entity;

/**
 * 终端注册用的设备配置
 */
public class ConfigInfo {
	private byte appType1;
	private byte appType2;
	private byte hardwareVersion;
	private byte appVersion;
	private byte protocolVersion;

	public byte getAppType1() {
		return appType1;
	}

	public void setAppType1(byte appType1) {
		this.appType1 = appType1;
	}

	public byte getAppType2() {
		return appType2;
	}

	public void setAppType2(byte appType2) {
		this.appType2 = appType2;
	}

	public byte getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(byte hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public byte getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(byte appVersion) {
		this.appVersion = appVersion;
	}

	public byte getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(byte protocolVersion) {
		this.protocolVersion = protocolVersion;
	}
}
