/*
 * Holds one snapshot of vehicle status: position fix and coordinates, speed, heading and time,
 * network and signal states, alarm and vehicle-signal bytes, server-link and feature flags, and
 * per-system satellite counts. It is a plain mutable bean with no logic. Each setter stores its
 * argument unchanged and each getter returns the stored field, so no range given in the field
 * comments is checked. Fields that are never set keep Java defaults: false, 0, 0.0, or null for
 * speed and time.
 */
package com.selreza.sdk.event;

/**
 * No constructor is declared, so an instance starts with every field at its default and is filled
 * one field at a time through the setters.
 */
public class Event4F {

	// 0x00;//gps定位标志
	private boolean isGpsValid;
	// 0x00 北纬,0x01南纬
	private byte latiDir;
	// 0x00东经，0x01西经
	private byte longDir;
	// 0x00;脉冲信号是否有效
	private boolean isPulseSignValid;

	// 0x00;GPRS连接状态
	private boolean isGprsConn;
	// 0x00;GPRS信号状态
	private boolean isGprsSignValid;

	// 0x00;//gsm模块信号状态
	private boolean isGsmSignValid;

	// 0x00;//gsm模块是否注册上服务商
	private boolean isGsmRoaming;

	// 纬度
	private double lati;

	// 经度
	private double longi;

	// 4byte;//速度
	private String speed;

	// 方向 [0~360]
	private short carDirect1;

	// 方向Carr2
	private byte carDirect2;

	// 时间
	private String time;

	// gsm信号强度
	private byte gsmSignalsIntensity;

	// 0x01未设防 0x02设防
	private byte hasArm;
	// gps定位模式
	// 0x00 自动
	// 0x01 2D
	// 0x02 3D
	private byte gpsMode;
	// 定位卫星数量 0x00-0x04
	private byte satellite;
	// 紧急报警 0x00否 0x01是
	private byte emAlarm;

	// 防盗报警 0x00否 0x01是
	private byte burglarAlarm;
	// ACC 0x00 关，0x01 开启
	private byte accStatus;

	// 空重车信号 0x00空，0x01轻载，0x02中载，0x03重载
	private byte emptyFullCarSignal;
	// 开关门信号
	private byte openCloseDoorSignal;

	// 倒车信号
	private byte reversingSignal;
	// 左转向 0x01 开启 0x00 关闭
	private byte LeftTurnSignal;
	// 右转向 0x01 开启 0x00 关闭
	private byte rightTurnSignal;
	// 近光灯 0x01 开启 0x00 关闭
	private byte dippedHeadLight;
	// 远光灯 0x01 开启 0x00 关闭
	private byte highBeam;

	// 自定义报警状态,四状态报警
	private short uAlarmStatus;

	/**
	 * -------------这段是自定义信息
	 */
	// 第一服务中心是否在线
	private boolean isFirstCenterOnline;
	// 第二服务中心是否在线
	private boolean isSecCenterOnline;
	// 厂商服务中心是否在线
	private boolean isFacCenterOnline;
	// 是否插卡
	private boolean isHaveSimCard;
	// 是否注册
	private boolean isRegister;
	// 是否开启了漫游
	private boolean isRoam;

	// 是否自动布防撤防开关打开
	private boolean isAutoArmOpen;

	// 超速提醒开关打开
	private boolean isOverspeedNotify;

	// 喊话开启
	private boolean isYelling;

	// 车灯状态
	private byte lightLamp;

	// 录音状态
	private boolean isRecording;

	/**
	 * end--------------这段是自定义信息
	 */

	private byte uGpsSatellite;// gps卫星数

	private byte uBdSatellite;// bd卫星数

	private byte uGLaSatellite;// glonass卫星数

	/**
	 * Has no comment of its own. Like the three counts above it, it is stored on its own, and
	 * nothing here adds the four counts into the satellite field.
	 */
	private byte uGllSatellite;

	// 4G信号强度
	// [0~31]的值，数值越大，信号越强，99表示未知
	// 小于10认为很差,11-14认为差，15-19认为是一般，20-30认为好，大于30表示非常好
	private byte u4GSignal;

	// 3G信号强度
	// [0，1，2，3，4]的值，99表示未知;
	// 0表示小于或等于-113DBm,1表示-111DBm,2到30表示-109到 -53DBm,31表示大于或等于-51DBm
	private byte u3GSignal;

	/**
	 * Returns the raw byte. Every value in the documented range, including the unknown marker 99,
	 * fits under the signed byte maximum of 127, so those values need no masking.
	 */
	public byte getU4GSignal() {
		return u4GSignal;
	}

	/**
	 * Has no range check, so a value such as 50, which is neither in [0~31] nor 99, is stored as
	 * given.
	 */
	public void setU4GSignal(byte u4gSignal) {
		u4GSignal = u4gSignal;
	}

	public byte getU3GSignal() {
		return u3GSignal;
	}

	/**
	 * Stores whatever the caller passes; neither scale in the field comment is enforced here.
	 */
	public void setU3GSignal(byte u3gSignal) {
		u3GSignal = u3gSignal;
	}

	/**
	 * Reports only the flag as set. It is independent of lati and longi, which keep their last
	 * values (or 0.0) whether or not this is true.
	 */
	public boolean isGpsValid() {
		return isGpsValid;
	}

	public void setGpsValid(boolean isGpsValid) {
		this.isGpsValid = isGpsValid;
	}

	public byte getLatiDir() {
		return latiDir;
	}

	/**
	 * Stores the hemisphere byte only. setLati never reads it, so the sign of lati is whatever the
	 * caller stored.
	 */
	public void setLatiDir(byte latiDir) {
		this.latiDir = latiDir;
	}

	public byte getLongDir() {
		return longDir;
	}

	/**
	 * Stores the east/west byte only; longi is not adjusted by it.
	 */
	public void setLongDir(byte longDir) {
		this.longDir = longDir;
	}

	public boolean isPulseSignValid() {
		return isPulseSignValid;
	}

	public void setPulseSignValid(boolean isPulseSignValid) {
		this.isPulseSignValid = isPulseSignValid;
	}

	public boolean isGprsSignValid() {
		return isGprsSignValid;
	}

	public void setGprsSignValid(boolean isGprsSignValid) {
		this.isGprsSignValid = isGprsSignValid;
	}

	public boolean isGprsConn() {
		return isGprsConn;
	}

	public void setGprsConn(boolean isGprsConn) {
		this.isGprsConn = isGprsConn;
	}

	public boolean isGsmSignValid() {
		return isGsmSignValid;
	}

	public void setGsmSignValid(boolean isGsmSignValid) {
		this.isGsmSignValid = isGsmSignValid;
	}

	public boolean isGsmRoaming() {
		return isGsmRoaming;
	}

	public void setGsmRoaming(boolean isGsmRoaming) {
		this.isGsmRoaming = isGsmRoaming;
	}

	public double getLati() {
		return lati;
	}

	/**
	 * Stored exactly as given, with no range check or sign change based on latiDir.
	 */
	public void setLati(double lati) {
		this.lati = lati;
	}

	public double getLongi() {
		return longi;
	}

	public void setLongi(double longi) {
		this.longi = longi;
	}

	/**
	 * Speed is kept as text, so its units and format are whatever the caller wrote. It is null
	 * until setSpeed is called.
	 */
	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public short getCarDirect1() {
		return carDirect1;
	}

	/**
	 * A short is needed because headings up to 360 exceed the byte maximum of 127. Values outside
	 * [0~360] are still accepted.
	 */
	public void setCarDirect1(short carDirect1) {
		this.carDirect1 = carDirect1;
	}

	public byte getCarDirect2() {
		return carDirect2;
	}

	public void setCarDirect2(byte carDirect2) {
		this.carDirect2 = carDirect2;
	}

	/**
	 * Returns null until setTime is called, and the text format is not checked.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Independent of u4GSignal and u3GSignal; the three signal bytes are set separately.
	 */
	public byte getGsmSignalsIntensity() {
		return gsmSignalsIntensity;
	}

	public void setGsmSignalsIntensity(byte gsmSignalsIntensity) {
		this.gsmSignalsIntensity = gsmSignalsIntensity;
	}

	public byte getHasArm() {
		return hasArm;
	}

	/**
	 * Until it is set, the byte is 0, which matches neither 0x01 nor 0x02 from the field comment,
	 * so an unset object reports neither armed state.
	 */
	public void setHasArm(byte hasArm) {
		this.hasArm = hasArm;
	}

	public byte getGpsMode() {
		return gpsMode;
	}

	/**
	 * The default 0 coincides with the auto mode code, so an unset object cannot be told apart
	 * from one set to auto.
	 */
	public void setGpsMode(byte gpsMode) {
		this.gpsMode = gpsMode;
	}

	public byte getSatellite() {
		return satellite;
	}

	/**
	 * Not derived from the per-system counts. A byte above 0x7F reads back negative; for example,
	 * 0x80 becomes -128.
	 */
	public void setSatellite(byte satellite) {
		this.satellite = satellite;
	}

	public byte getEmAlarm() {
		return emAlarm;
	}

	public void setEmAlarm(byte emAlarm) {
		this.emAlarm = emAlarm;
	}

	public byte getBurglarAlarm() {
		return burglarAlarm;
	}

	public void setBurglarAlarm(byte burglarAlarm) {
		this.burglarAlarm = burglarAlarm;
	}

	public byte getAccStatus() {
		return accStatus;
	}

	public void setAccStatus(byte accStatus) {
		this.accStatus = accStatus;
	}

	public byte getEmptyFullCarSignal() {
		return emptyFullCarSignal;
	}

	/**
	 * The default 0 equals the empty code, so an unset object reads as empty.
	 */
	public void setEmptyFullCarSignal(byte emptyFullCarSignal) {
		this.emptyFullCarSignal = emptyFullCarSignal;
	}

	public byte getOpenCloseDoorSignal() {
		return openCloseDoorSignal;
	}

	public void setOpenCloseDoorSignal(byte openCloseDoorSignal) {
		this.openCloseDoorSignal = openCloseDoorSignal;
	}

	public byte getReversingSignal() {
		return reversingSignal;
	}

	public void setReversingSignal(byte reversingSignal) {
		this.reversingSignal = reversingSignal;
	}

	public byte getLeftTurnSignal() {
		return LeftTurnSignal;
	}

	public void setLeftTurnSignal(byte leftTurnSignal) {
		LeftTurnSignal = leftTurnSignal;
	}

	public byte getRightTurnSignal() {
		return rightTurnSignal;
	}

	public void setRightTurnSignal(byte rightTurnSignal) {
		this.rightTurnSignal = rightTurnSignal;
	}

	public byte getDippedHeadLight() {
		return dippedHeadLight;
	}

	public void setDippedHeadLight(byte dippedHeadLight) {
		this.dippedHeadLight = dippedHeadLight;
	}

	public byte getHighBeam() {
		return highBeam;
	}

	public void setHighBeam(byte highBeam) {
		this.highBeam = highBeam;
	}

	/**
	 * Returned as a signed short, so a status with the top bit set, such as 0x8000, reads back as
	 * -32768 unless masked with & 0xFFFF.
	 */
	public short getuAlarmStatus() {
		return uAlarmStatus;
	}

	public void setuAlarmStatus(short uAlarmStatus) {
		this.uAlarmStatus = uAlarmStatus;
	}

	public boolean isFirstCenterOnline() {
		return isFirstCenterOnline;
	}

	public void setFirstCenterOnline(boolean isFirstCenterOnline) {
		this.isFirstCenterOnline = isFirstCenterOnline;
	}

	public boolean isSecCenterOnline() {
		return isSecCenterOnline;
	}

	public void setSecCenterOnline(boolean isSecCenterOnline) {
		this.isSecCenterOnline = isSecCenterOnline;
	}

	public boolean isFacCenterOnline() {
		return isFacCenterOnline;
	}

	public void setFacCenterOnline(boolean isFacCenterOnline) {
		this.isFacCenterOnline = isFacCenterOnline;
	}

	public boolean isHaveSimCard() {
		return isHaveSimCard;
	}

	public void setHaveSimCard(boolean isHaveSimCard) {
		this.isHaveSimCard = isHaveSimCard;
	}

	public boolean isRegister() {
		return isRegister;
	}

	public void setRegister(boolean isRegister) {
		this.isRegister = isRegister;
	}

	public boolean isRoam() {
		return isRoam;
	}

	/**
	 * Independent of isGsmRoaming; setting one leaves the other unchanged.
	 */
	public void setRoam(boolean isRoam) {
		this.isRoam = isRoam;
	}

	public boolean isAutoArmOpen() {
		return isAutoArmOpen;
	}

	public void setAutoArmOpen(boolean isAutoArmOpen) {
		this.isAutoArmOpen = isAutoArmOpen;
	}

	public boolean isOverspeedNotify() {
		return isOverspeedNotify;
	}

	public void setOverspeedNotify(boolean isOverspeedNotify) {
		this.isOverspeedNotify = isOverspeedNotify;
	}

	public boolean isYelling() {
		return isYelling;
	}

	public void setYelling(boolean isYelling) {
		this.isYelling = isYelling;
	}

	public byte getLightLamp() {
		return lightLamp;
	}

	/**
	 * A single byte kept apart from dippedHeadLight and highBeam; none of the three is derived
	 * from the others here.
	 */
	public void setLightLamp(byte lightLamp) {
		this.lightLamp = lightLamp;
	}

	public boolean isRecording() {
		return isRecording;
	}

	public void setRecording(boolean isRecording) {
		this.isRecording = isRecording;
	}

	public byte getuGpsSatellite() {
		return uGpsSatellite;
	}

	/**
	 * Each per-system count is stored separately, and a raw 200 would read back as -56 unless
	 * masked with & 0xFF.
	 */
	public void setuGpsSatellite(byte uGpsSatellite) {
		this.uGpsSatellite = uGpsSatellite;
	}

	public byte getuBdSatellite() {
		return uBdSatellite;
	}

	public void setuBdSatellite(byte uBdSatellite) {
		this.uBdSatellite = uBdSatellite;
	}

	public byte getuGLaSatellite() {
		return uGLaSatellite;
	}

	public void setuGLaSatellite(byte uGLaSatellite) {
		this.uGLaSatellite = uGLaSatellite;
	}

	public byte getuGllSatellite() {
		return uGllSatellite;
	}

	public void setuGllSatellite(byte uGllSatellite) {
		this.uGllSatellite = uGllSatellite;
	}
}
