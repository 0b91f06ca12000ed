/*
 * Bundles a DriverInfo with a map from parameter-type byte to a value of any type. Readers must
 * know each key's value type to cast it, and both references are stored and returned as given.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.entity.DriverInfo;

import java.util.HashMap;

/**
 * 查询终端参数应答 0xC2
 * @ClassName: EventTerminalParamC2
 */
public class EventTerminalParamC2 {
	private DriverInfo driverInfo;//司机信息
	private HashMap<Byte, Object> paramMap;//参数类型与参数值

	public DriverInfo getDriverInfo() {
		return driverInfo;
	}

	public void setDriverInfo(DriverInfo driverInfo) {
		this.driverInfo = driverInfo;
	}

	public HashMap<Byte, Object> getParamMap() {
		return paramMap;
	}

	public void setParamMap(HashMap<Byte, Object> paramMap) {
		this.paramMap = paramMap;
	}
}
