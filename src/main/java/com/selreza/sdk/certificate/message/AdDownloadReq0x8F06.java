/*
 * Parses the server's download-advertisement chunk frame. DoReqAdDownload0x8F06 reads a head byte,
 * then a length, command and sub-command bytes, a 14-byte media ID, then session ID, total package
 * count and current package number as shorts, then a needs-response byte, a data length short and
 * finally the chunk bytes into Data. Shorts are read big-endian, IoBuffer's default order. The
 * getters expose each field, some in two forms: raw short or widened int, and raw bytes or text.
 */
package com.selreza.sdk.certificate.message;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 收到服务器发来的下载广告指令0x8F06
 * */
public class AdDownloadReq0x8F06 {

	
    private byte cmd_head = (byte)0xAA;
	private int len;
    private byte cmd = (byte)0x8F;
    private byte zicmd = (byte)0x06;
	private byte[] mideaID = new byte[14];
	private short sessionID = 0;
	private short totalPkg = 0;	
	private short curPkg = 1;
	//是否需要应答 0: 不需要  1:需要
	private byte needRsp = 0;
	//数据包数据长度
	private short dataLen = 0;
	/**
	 * Stays null until a frame is parsed.
	 */
	private byte[] Data;
	
	public AdDownloadReq0x8F06(){
	
	}
	
	public void DoReqAdDownload0x8F06(byte[] _data){
		IoBuffer io = IoBuffer.allocate(_data.length);
		io.setAutoExpand(true);
		io.put(_data);
		io.flip();
		this.setCmd_head(io.get());
		// a zero length byte means the length follows as a short
		int _len = (io.get()&0xFF);
		if(_len >0){
			this.setLen(_len);
		}else{
			this.setLen(io.getShort());
		}
		this.setcmd(io.get());
		this.setzicmd(io.get());
		io.get(mideaID);
		this.setsessionID(io.getShort());
		this.settotalPkg(io.getShort());
		this.setcurPkg(io.getShort());
		this.setneedRsp(io.get());
		this.setdataLen(io.getShort());
		// the data length is sent as an unsigned short and cannot exceed what was received
		int dataLength = this.getdataLen() & 0xFFFF;
		if(dataLength > io.remaining()){
			dataLength = io.remaining();
		}
		// Example: a dataLen of 0xFFFF with only 100 bytes left gives a 100-byte Data array rather
		// than an underflow.
		Data = new byte[dataLength];
		io.get(Data);
		io.free();
		io = null;	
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
	private void setcmd(byte _cmd) {
		this.cmd = _cmd;
	}
	public byte getzicmd() {
		return zicmd;
	}
	private void setzicmd(byte _cmd) {
		this.zicmd = _cmd;
	}
	public byte[] getmideaID() {
		return mideaID;
	}
	
	/**
	 * Text of the media ID up to its first zero byte, decoded with the platform default charset.
	 */
	public String getMideaID() {
		return bytesToString(mideaID);
	}
	public void setmideaID(byte[] _mideaID) {
		System.arraycopy(_mideaID, 0, mideaID, 0, 14);
	}
	public short getsessionID() {
		return sessionID;
	}
	
	/**
	 * Widens the signed short, so 0x8000 on the wire comes back as -32768, not 32768. getTotalPkg
	 * behaves the same way.
	 */
	public int getSessionID() {
		return sessionID;
	}
	private void setsessionID(short _sessionID) {
		this.sessionID = _sessionID;
	}
	public short gettotalPkg() {
		return totalPkg;
	}
	
	public int getTotalPkg() {
		return totalPkg;
	}
	
	private void settotalPkg(short _totalPkg) {
		this.totalPkg = _totalPkg;
	}
	public short getcurPkg() {
		return curPkg;
	}
	public void setcurPkg(short _curPkg) {
		this.curPkg = _curPkg;
	}
	
	public byte getneedRsp() {
		return needRsp;
	}
	private void setneedRsp(byte _needRsp) {
		this.needRsp = _needRsp;
	}
	
	public short getdataLen() {
		return dataLen;
	}
	public void setdataLen(short _dataLen) {
		this.dataLen = _dataLen;
	}
	public byte[] getdata() {
		return Data;
	}

	public void setData(byte[] data) {
		Data = data;
	}
	
	// converts up to the first zero byte
	private String bytesToString(byte[] src) {
		// Example: bytes 'A', 'B', 0, ... give "AB". With no zero byte, all 14 bytes are
		// converted.
		int len = src.length;
		for (int i = 0; i < len; i++) {
			if (src[i] == 0) {
				len = i;
				break;
			}
		}
		byte[] rtn = new byte[len];
		System.arraycopy(src, 0, rtn, 0, len);
		return new String(rtn);
	}
}
