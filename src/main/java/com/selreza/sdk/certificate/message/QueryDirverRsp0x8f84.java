/*
 * Holds the fields of a driver-detail reply, which the constructor fills from the driver database
 * by driver code. QueryDriverReq0x8f04 creates it, sets the result and the media ID, and reads the
 * getters to lay out the reply frame, so the byte lengths stored here decide how many name and
 * certificate bytes are copied.
 */
package com.selreza.sdk.certificate.message;

import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.entity.DriverInfo;

import java.io.UnsupportedEncodingException;

public class QueryDirverRsp0x8f84 {
	private static String hexString="0123456789ABCDEF";
	private int len = 20;
	private byte cmd_head = (byte)0xaa;
	private byte cmd = (byte) 0x8f;
	private byte zicmd = (byte)0x84;
	/**
	 * A 14-byte media ID that the request handler copies into the reply twice.
	 */
	private byte[] mideaID = new byte[14];
	private byte result = 0;
	private byte driverName_len;
	private byte[] driverName;
	private byte certificate_len;
	private byte[] certificate;
	private byte zhengban = (byte)0;
	private byte rating;
	/**
	 * Kept as text; the frame writer drops its first two characters and its '-', ' ' and ':'
	 * separators, then packs the rest as digit pairs.
	 */
	private String time;
	
	private DriverInfo driverInfo = new DriverInfo();
	
	public QueryDirverRsp0x8f84(String drivercode)
	{
		// Replaces the default DriverInfo; for an unknown code it becomes null and every reply
		// field keeps its default.
		driverInfo = DataBase.getDriverLisenceDB().FetchCertificateFromDBTo(drivercode);
		if(driverInfo!=null){
			String gbk_driverName=driverInfo.getDriverName();
			byte[] temp = null;
			try {
				// Encoded as GBK, so the byte count goes into driverName_len rather than the
				// character count: a two-character Chinese name gives 4.
				temp = gbk_driverName.getBytes("gbk");
			} catch (UnsupportedEncodingException e) {
				
			}
			// The length is kept in a single byte, and the copy below takes that many bytes from
			// the encoded name.
			setDriverName_len((byte)temp.length);
			driverName = new byte[driverName_len];
			System.arraycopy(temp, 0, driverName, 0, driverName_len);
			
			String certificateNo= driverInfo.getDriverVehCertificate();
			byte[] tem = null;
			try {
				tem = certificateNo.getBytes("gbk");
			} catch (UnsupportedEncodingException e) {
				
			}
			setCertificate_len((byte)tem.length);
			certificate =new byte[certificate_len];
			System.arraycopy(tem, 0, certificate, 0, certificate_len);		
			// Certificate state and service level are each narrowed to one byte.
			setZhengban((byte)driverInfo.getZhengban());
			setRating((byte)driverInfo.getDriverServiceLevel());
			setTime(driverInfo.getBaoliu());
		}
	}
	
	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public byte getCmd_head() {
		return cmd_head;
	}

	public void setCmd_head(byte cmd_head) {
		this.cmd_head = cmd_head;
	}

	public byte getCmd() {
		return cmd;
	}

	public void setCmd(byte cmd) {
		this.cmd = cmd;
	}

	public byte getZicmd() {
		return zicmd;
	}

	public void setZicmd(byte zicmd) {
		this.zicmd = zicmd;
	}

	public byte[] getMideaID() {
		return mideaID;
	}

	public void setMideaID(byte[] mideaID) {
		this.mideaID = mideaID;
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	public byte getDriverName_len() {
		return driverName_len;
	}

	public void setDriverName_len(byte driverName_len) {
		this.driverName_len = driverName_len;
	}

	public byte[] getDriverName() {
		return driverName;
	}

	public void setDriverName(byte[] driverName) {
		this.driverName = driverName;
	}

	public byte getCertificate_len() {
		return certificate_len;
	}

	public void setCertificate_len(byte certificate_len) {
		this.certificate_len = certificate_len;
	}

	public byte[] getCertificate() {
		return certificate;
	}

	public void setCertificate(byte[] certificate) {
		this.certificate = certificate;
	}

	public byte getZhengban() {
		return zhengban;
	}

	public void setZhengban(byte zhengban) {
		this.zhengban = zhengban;
	}

	public byte getRating() {
		return rating;
	}

	public void setRating(byte rating) {
		this.rating = rating;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	public DriverInfo getDriverInfo() {
		return driverInfo;
	}
}
