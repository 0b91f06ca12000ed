/*
 * Holds a login response: result and device-type bytes, a driver ID buffer, and driver info text
 * with its own length field. The length is neither computed from the string nor checked against
 * it.
 */
package com.selreza.sdk.event;

/**
 * 0x00登录响应对象
 * 
 * 
 */
public class EventDianzhaoLoginRes0x00 {
	private byte result;
	private byte deviceType;
	private byte DriverID[];
	private int driverInfoLen;
	private String driverInfo;

	public EventDianzhaoLoginRes0x00() {
		// Pre-sized to 12 bytes, so getDriverID never returns null on a new object. setDriverID
		// swaps in the caller's array, whatever its length.
		DriverID = new byte[12];// 驾驶员资格证代码（BCD）
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	public byte getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	public byte[] getDriverID() {
		return DriverID;
	}

	public void setDriverID(byte[] driverID) {
		DriverID = driverID;
	}

	public int getDriverInfoLen() {
		return driverInfoLen;
	}

	public void setDriverInfoLen(int driverInfoLen) {
		this.driverInfoLen = driverInfoLen;
	}

	public String getDriverInfo() {
		return driverInfo;
	}

	public void setDriverInfo(String driverInfo) {
		this.driverInfo = driverInfo;
	}

}
