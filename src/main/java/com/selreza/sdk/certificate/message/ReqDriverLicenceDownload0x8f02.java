/*
 * Parses a driver-licence download request in one call to DoReqDriverLicenceDownload0x8f02. It
 * reads the header, media ID, session, package count and number, reply flag and a data block. The
 * getters then expose the parsed values, and nothing is sent from here.
 */
package com.selreza.sdk.certificate.message;

import org.apache.mina.core.buffer.IoBuffer;

public class ReqDriverLicenceDownload0x8f02 {	
	
	// 数据帧头 + 长度
	private byte cmd_head = (byte)0xaa;
	private int len;
	
	// 命令
	private byte cmd = (byte) 0x8f;
	private byte zicmd = 0x02;
	
	//数据
	private byte[] mideaID = new byte[14];
	private short sessionID = 0;
	private short totalPkg = 0;
	private short curPkg = 1;
	private byte needRsp = 0;
	private short dataLen = 0;
	private byte[] Data;
	
	//校验和
	private byte check;

	public void DoReqDriverLicenceDownload0x8f02(byte[] _data)
	{		
		IoBuffer ioBuffer = IoBuffer.allocate(_data.length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(_data);
		ioBuffer.flip();
		
		// 消息头
		this.setCmd_head(ioBuffer.get());
		// Masked to 0..255 so that a length such as 200 is not read as negative; zero means the
		// real length follows as a two-byte big-endian short.
		int len = 0xFF & ioBuffer.get();
		if(len > 0)
			this.setLen(len);
		else 
			this.setLen(ioBuffer.getShort());
		this.setcmd(ioBuffer.get());
		this.setzicmd(ioBuffer.get());
		
		// The order after the header is fixed: 14-byte media ID, then session, total packages and
		// current package as shorts, a reply-flag byte, and a data-length short.
		ioBuffer.get(mideaID);
		this.setsessionID(ioBuffer.getShort());
		this.settotalPkg(ioBuffer.getShort());
		this.setcurPkg(ioBuffer.getShort());
		this.setneedRsp(ioBuffer.get());
		this.setdataLen(ioBuffer.getShort());
		int dataLen = this.getdataLen();
		// A declared length above 32767 reads as a negative short. That case, or a length longer
		// than the bytes left, is rejected after the buffer is freed, with the earlier fields
		// already stored.
		if(dataLen < 0 || dataLen > ioBuffer.remaining())
		{
			ioBuffer.free();
			throw new IllegalArgumentException("invalid data length: " + dataLen);
		}
		Data = new byte[dataLen];
		ioBuffer.get(Data);
		
		ioBuffer.free();
		ioBuffer = null;	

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

	public byte getcmd()
	{
		return this.cmd;
	}
	public void setcmd(byte _cmd)
	{
		this.cmd = _cmd;
	}
	
	public byte getzicmd()
	{
		return this.zicmd;
	}
	public void setzicmd(byte _cmd)
	{
		this.zicmd = _cmd;
	}
	
	public byte[] getmideaID()
	{
		return this.mideaID;
	}
	public void setmideaID(byte[] _mideaID)
	{
		System.arraycopy(_mideaID, 0, this.mideaID, 0, 14);
	}	

	public short getsessionID()
	{
		return this.sessionID;
	}
	public void setsessionID(short _sessionID)
	{
		this.sessionID = _sessionID;
	}
	
	public short gettotalPkg()
	{
		return this.totalPkg;
	}
	public void settotalPkg(short _totalPkg)
	{
		this.totalPkg = _totalPkg;
	}
	
	public short getcurPkg()
	{
		return this.curPkg;
	}
	public void setcurPkg(short _curPkg)
	{
		this.curPkg = _curPkg;
	}
	
	public byte getneedRsp()
	{
		return this.needRsp;
	}
	public void setneedRsp(byte _needRsp)
	{
		this.needRsp = _needRsp;
	}	
	
	public short getdataLen()
	{
		return this.dataLen;
	}
	public void setdataLen(short _dataLen)
	{
		this.dataLen = _dataLen;
	}
	
	public byte[] getdata()
	{
		return Data;
	}
	public void setData(byte[] data)
	{
		Data = data;
	}
}
