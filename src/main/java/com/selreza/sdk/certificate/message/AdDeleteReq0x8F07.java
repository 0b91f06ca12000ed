/*
 * Parses the server's delete-advertisement frame into fields. DoReceive reads, in order, a head
 * byte, a length byte, a command byte, a sub-command byte and a media count; when the count is
 * nonzero, it then reads one 14-byte media ID. The initial values of the header fields are
 * defaults only, overwritten by the bytes actually received.
 */
package com.selreza.sdk.certificate.message;

import android.util.Log;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 收到服务器发来的删除广告指令0x8F07
 * */
public class AdDeleteReq0x8F07 {

	private String TAG = "AdDelete0x8F07 === ";
	
	private int len = 20;
    private byte cmd_head = (byte)0xAA;
    private byte cmd = (byte)0x8F;
    private byte zicmd = (byte)0x86;
    //媒体个数
    private byte num;
    //媒体id
	private byte[] mideaID = new byte[14];
	
	public AdDeleteReq0x8F07(){
		
	}
	
	
	/**
	 * Always returns true. Each field is read as a single byte, so a length byte above 127 becomes
	 * negative in len (0xC8 gives -56). Only one 14-byte ID is read whatever the count is. A frame
	 * shorter than 5 bytes, or shorter than 19 with a nonzero count, makes a read throw instead.
	 */
	public boolean DoReceive(byte[] _data)
	{
		Log.i(TAG, "call DoReceive");
		IoBuffer io = IoBuffer.allocate(_data.length);
		io.setAutoExpand(true);
		io.put(_data);
		io.flip();
		this.setCmd_head(io.get());
		this.setLen(io.get());
		this.setcmd(io.get());
		this.setzicmd(io.get());
		this.setNum(io.get());
		// With a zero count, mideaID keeps its previous contents, which are all zero bytes on a
		// new object.
		if(num != 0){
			io.get(mideaID);
		}
		io.free();
		io = null;
		return true;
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
	public byte getNum() {
		return num;
	}
	public void setNum(byte num) {
		this.num = num;
	}
	
	public byte[] getMideaID() {
		return mideaID;
	}
	public void setMideaID(byte[] mideaID) {
		this.mideaID = mideaID;
	}

}
