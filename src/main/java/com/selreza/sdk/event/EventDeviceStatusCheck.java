/*
 * Collects the results of a hardware status check: positioning mode and fix, four per-system
 * satellite counts, two server-center links, eight camera disconnect flags, four recording flags,
 * an SD card byte and four peripheral statuses stored as ints. Every field is plain, with a getter
 * and setter and no validation. The peripheral statuses use the public constants declared beside
 * them: -1 for the NO_CARE constants, 0 for normal and 1 for disconnected. The int fields default
 * to 0, so an unset status reads as normal rather than -1.
 */
package com.selreza.sdk.event;

/**
 * 0X62硬件状态检查对象
 * 
 * 
 */
public class EventDeviceStatusCheck {

	/**
	 * gps定位模式 0x00 自动 0x01 2D 0x02 3D
	 */
	private byte gpsMode;

	/**
	 * GPS
	 */
	private byte uGpsSatellite;

	/**
	 * 北斗
	 */
	private byte uBdSatellite;
	/**
	 * Glonass
	 */
	private byte uGLaSatellite;
	/**
	 * Galileo
	 */
	private byte uGllSatellite;

	/**
	 * 是否获得GPS定位信息
	 */
	private boolean gpsStatus;

	/**
	 * 第一服务中心是否在线
	 */
	private boolean isFirstCenterOnline;

	/**
	 * 第二服务中心是否在线
	 */
	private boolean isSecondCenterOnline;

	/**
	 * 第一摄像头是否断开
	 */
	private boolean isCamerOneDisconn;

	/**
	 * 第二摄像头是否断开
	 */
	private boolean isCamerSecondDisconn;

	/**
	 * 第三摄像头是否断开
	 */
	private boolean isCamerThreedDisconn;

	/**
	 * 第四摄像头是否断开
	 */
	private boolean isCamerFourDisconn;

	/**
	 * 第五摄像头是否断开
	 */
	private boolean isCamerFiveDisconn;

	/**
	 * 第六摄像头是否断开
	 */
	private boolean isCamerSixDisconn;

	/**
	 * 第七摄像头是否断开
	 */
	private boolean isCamerSevenDisconn;

	/**
	 * 第八摄像头是否断开
	 */
	private boolean isCamerEightDisconn;

	/**
	 * 是否录取轨迹
	 */
	private boolean isRecordingTrajectory;

	/**
	 * 是否录取图片
	 */
	private boolean isRecordingImage;

	/**
	 * 是否录取音频
	 */
	private boolean isRecordingAudio;

	/**
	 * 是否录取视频
	 */
	private boolean isRecordingVideo;

	/**
	 * sd卡状态 0x00 正常 0x01 不正常 0x02 未插入
	 */
	private byte sdCardStatus;

	/**
	 * 计价器状态
	 */
	public static final int METER_STATUS_NO_CARE = -1;
	/**
	 * The meter is the only status with a third value beyond normal and disconnected: LOCK, at 2,
	 * so its constants run from -1 to 2.
	 */
	public static final int METER_STATUS_NORMAL = 0;
	public static final int METER_STATUS_DISCONNECT = 1;
	public static final int METER_STATUS_LOCK = 2;
	/**
	 * A plain int, so any value is accepted, not only the four constants. It defaults to 0, equal
	 * to METER_STATUS_NORMAL.
	 */
	private int meterStatus;

	/**
	 * 广告屏状态
	 */
	public static final int AD_STATUS_NO_CARE = -1;
	public static final int AD_STATUS_NORMAL = 0;
	public static final int AD_STATUS_DISCONNECT = 1;
	/**
	 * Defaults to 0, equal to AD_STATUS_NORMAL, until setAdStatus is called.
	 */
	private int adStatus;

	/**
	 * 顶灯状态
	 */
	public static final int TOP_LIGHT_STATUS_NO_CARE = -1;
	public static final int TOP_LIGHT_STATUS_NORMAL = 0;
	public static final int TOP_LIGHT_STATUS_DISCONNECT = 1;
	/**
	 * Defaults to 0, equal to TOP_LIGHT_STATUS_NORMAL. Its accessors carry the same spelling as
	 * the field.
	 */
	private int topLightStauts;

	/**
	 * 安全模块状态
	 */
	public static final int SAFE_MODE_STATUS_NO_CARE = -1;
	public static final int SAFE_MODE_STATUS_NORMAL = 0;
	public static final int SAFE_MODE_STATUS_DISCONNECT = 1;
	/**
	 * Defaults to 0, equal to SAFE_MODE_STATUS_NORMAL, until it is set.
	 */
	private int safeModeStatus;

	/**
	 * The default 0 coincides with the auto mode code, so an unset mode and auto look the same.
	 */
	public byte getGpsMode() {
		return gpsMode;
	}

	public void setGpsMode(byte gpsMode) {
		this.gpsMode = gpsMode;
	}

	/**
	 * A signed byte: a count stored as 200 reads back as -56. Each count is independent of
	 * gpsStatus.
	 */
	public byte getuGpsSatellite() {
		return uGpsSatellite;
	}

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

	/**
	 * Independent of the satellite counts; a true fix flag with all four counts at 0 is accepted.
	 */
	public boolean isGpsStatus() {
		return gpsStatus;
	}

	public void setGpsStatus(boolean gpsStatus) {
		this.gpsStatus = gpsStatus;
	}

	/**
	 * The two center flags are set separately, and both default to false, which reads as offline.
	 */
	public boolean isFirstCenterOnline() {
		return isFirstCenterOnline;
	}

	public void setFirstCenterOnline(boolean isFirstCenterOnline) {
		this.isFirstCenterOnline = isFirstCenterOnline;
	}

	public boolean isSecondCenterOnline() {
		return isSecondCenterOnline;
	}

	public void setSecondCenterOnline(boolean isSecondCenterOnline) {
		this.isSecondCenterOnline = isSecondCenterOnline;
	}

	/**
	 * Each camera flag is separate. Because true means disconnected, the default false reports a
	 * connected camera when the flag was never set.
	 */
	public boolean isCamerOneDisconn() {
		return isCamerOneDisconn;
	}

	public void setCamerOneDisconn(boolean isCamerOneDisconn) {
		this.isCamerOneDisconn = isCamerOneDisconn;
	}

	public boolean isCamerSecondDisconn() {
		return isCamerSecondDisconn;
	}

	public void setCamerSecondDisconn(boolean isCamerSecondDisconn) {
		this.isCamerSecondDisconn = isCamerSecondDisconn;
	}

	public boolean isCamerThreedDisconn() {
		return isCamerThreedDisconn;
	}

	public void setCamerThreedDisconn(boolean isCamerThreedDisconn) {
		this.isCamerThreedDisconn = isCamerThreedDisconn;
	}

	public boolean isCamerFourDisconn() {
		return isCamerFourDisconn;
	}

	public void setCamerFourDisconn(boolean isCamerFourDisconn) {
		this.isCamerFourDisconn = isCamerFourDisconn;
	}

	public boolean isCamerFiveDisconn() {
		return isCamerFiveDisconn;
	}

	public void setCamerFiveDisconn(boolean isCamerFiveDisconn) {
		this.isCamerFiveDisconn = isCamerFiveDisconn;
	}

	public boolean isCamerSixDisconn() {
		return isCamerSixDisconn;
	}

	public void setCamerSixDisconn(boolean isCamerSixDisconn) {
		this.isCamerSixDisconn = isCamerSixDisconn;
	}

	public boolean isCamerSevenDisconn() {
		return isCamerSevenDisconn;
	}

	public void setCamerSevenDisconn(boolean isCamerSevenDisconn) {
		this.isCamerSevenDisconn = isCamerSevenDisconn;
	}

	public boolean isCamerEightDisconn() {
		return isCamerEightDisconn;
	}

	public void setCamerEightDisconn(boolean isCamerEightDisconn) {
		this.isCamerEightDisconn = isCamerEightDisconn;
	}

	/**
	 * The four recording flags default to false, which reads as not recording until they are set.
	 */
	public boolean isRecordingTrajectory() {
		return isRecordingTrajectory;
	}

	public void setRecordingTrajectory(boolean isRecordingTrajectory) {
		this.isRecordingTrajectory = isRecordingTrajectory;
	}

	public boolean isRecordingImage() {
		return isRecordingImage;
	}

	public void setRecordingImage(boolean isRecordingImage) {
		this.isRecordingImage = isRecordingImage;
	}

	public boolean isRecordingAudio() {
		return isRecordingAudio;
	}

	public void setRecordingAudio(boolean isRecordingAudio) {
		this.isRecordingAudio = isRecordingAudio;
	}

	public boolean isRecordingVideo() {
		return isRecordingVideo;
	}

	public void setRecordingVideo(boolean isRecordingVideo) {
		this.isRecordingVideo = isRecordingVideo;
	}

	/**
	 * The default 0 equals the normal code in the field comment, so an unset object reports a
	 * normal card.
	 */
	public byte getSdCardStatus() {
		return sdCardStatus;
	}

	public void setSdCardStatus(byte sdCardStatus) {
		this.sdCardStatus = sdCardStatus;
	}

	public int getMeterStatus() {
		return meterStatus;
	}

	/**
	 * Accepts any int; for example, 3 is stored even though no METER constant has that value.
	 */
	public void setMeterStatus(int meterStatus) {
		this.meterStatus = meterStatus;
	}

	public int getAdStatus() {
		return adStatus;
	}

	/**
	 * No check against the AD constants is made; the value is stored as given.
	 */
	public void setAdStatus(int adStatus) {
		this.adStatus = adStatus;
	}

	public int getTopLightStauts() {
		return topLightStauts;
	}

	public void setTopLightStauts(int topLightStauts) {
		this.topLightStauts = topLightStauts;
	}

	public int getSafeModeStatus() {
		return safeModeStatus;
	}

	/**
	 * No check against the SAFE_MODE constants is made; the value is stored as given.
	 */
	public void setSafeModeStatus(int safeModeStatus) {
		this.safeModeStatus = safeModeStatus;
	}

}
