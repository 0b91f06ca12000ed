/*
 * Holds the fields of the delete-result report sent to the server: header bytes 0xAA, 0x8F and
 * 0x87, a length of 20, the 14-byte media ID and a result byte that starts at 0. The class builds
 * no bytes itself; callers read the fields through the getters.
 */
package com.selreza.sdk.certificate.message;

/**
 * 发送删除广告状态上报消息给指定服务器
 * */
public class AdDeleteRsp0x8F87 {

	private String TAG = "AdDeleteRsp0x8F87 === ";
	
	private int len = 20;
    private byte cmd_head = (byte)0xAA;
    private byte cmd = (byte)0x8F;
    private byte zicmd = (byte)0x87;
    //媒体id
	private byte[] mideaID = new byte[14];
	//删除状态
	private byte result = 0x00;
	public AdDeleteRsp0x8F87(){
		
	}
	public byte getCmd_head() {
		return cmd_head;
	}
	public void setCmd_head(byte cmd_head) {
		this.cmd_head = cmd_head;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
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
	
	/**
	 * Returns the internal array itself, so a caller's writes change this message.
	 */
	public byte[] getmideaID() {
		return mideaID;
	}
	public byte getresult() {
		return result;
	}
	public void setresult(byte _result) {
		this.result = _result;
	}
	/**
	 * Copies exactly 14 bytes into the existing array. A longer source is truncated, and a shorter
	 * one makes System.arraycopy throw.
	 */
	public void setmideaID(byte[] _mideaID) {
		System.arraycopy(_mideaID, 0, mideaID, 0, 14);
	}
}
