/*
 * Collects the download-status report sent back to the server: header bytes 0xAA, 0x8F and 0x86,
 * the media ID, session ID, highest package ID, result byte, and a list of package IDs with a
 * separate count. Reset clears everything except the header bytes and media ID. Callers fill in
 * the ID list with AddbcPkgID and drain it with CheckAndRemovebcPkgID.
 */
package com.selreza.sdk.certificate.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报广告下载状态给指定服务
 * */
public class AdDownloadRsp0x8F86 {

	
    private byte cmd_head = (byte)0xAA;
    private byte cmd = (byte)0x8F;
    private byte zicmd = (byte)0x86;
	private byte[] mideaID = new byte[14];
	private short sessionID = 0;
	
	private short MaxPkgID = 0;	
	private byte result = 0x00;//成功
	
	private short bcPkgNumber = 0;
	private List<Short> bcPkgID = new ArrayList<Short>();
	
	public AdDownloadRsp0x8F86(){
	
	}
	
	/**
	 * Leaves mideaID and the header bytes unchanged, so a reused object still carries the previous
	 * media ID until setmideaID is called.
	 */
	public void Reset(){
		bcPkgNumber = 0;
		sessionID = 0;	
	    MaxPkgID = 0;
		result = 0x00;//成功		
		bcPkgID.clear();		
	}
	
	public byte getCmd_head() {
		return cmd_head;
	}
	public void setCmd_head(byte cmd_head) {
		this.cmd_head = cmd_head;
	}
	public byte getcmd() {
		return cmd;
	}
	public void setcmd(byte _cmd) {
		this.cmd = _cmd;
	}
	public byte getzicmd() {
		return zicmd;
	}
	public void setzicmd(byte _cmd) {
		this.zicmd = _cmd;
	}
	
	public byte getresult() {
		return result;
	}
	public void setresult(byte _result) {
		this.result = _result;
	}
	
	public short getMaxPkgID() {
		return MaxPkgID;
	}
	public void setMaxPkgID(short _MaxPkgID) {
		this.MaxPkgID = _MaxPkgID;
	}
	public byte[] getmideaID() {
		return mideaID;
	}
	public void setmideaID(byte[] _mideaID) {
		System.arraycopy(_mideaID, 0, mideaID, 0, 14);
	}
	public short getsessionID() {
		return sessionID;
	}
	public void setsessionID(short _sessionID) {
		this.sessionID = _sessionID;
	}
	
	/**
	 * Independent of the list: neither adding nor removing IDs changes this count, so callers must
	 * keep it in step themselves.
	 */
	public void setbcPkgNumber(short number) {
		bcPkgNumber = number;
	}
	
	public short getbcPkgNumber() {
		return bcPkgNumber;
	}
	
	public void AddbcPkgID(short _bcPkgID) {
		bcPkgID.add(_bcPkgID);
	}
	
	/**
	 * Removes only the first matching entry, so a duplicated ID needs one call per copy. The Short
	 * is unboxed, so the comparison is by value.
	 */
	public void CheckAndRemovebcPkgID(short _bcPkgID) {
		for(int i=0;i<bcPkgID.size();i++){
			if(bcPkgID.get(i) == _bcPkgID){
				bcPkgID.remove(i);
				return;
			}			
		}
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<Short> getBcPkgID(){
		return bcPkgID;
	}
}
