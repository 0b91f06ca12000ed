/*
 * Holds the state of a driver-licence download reply: session, highest package ID, total packages,
 * and a list of package IDs. Callers add IDs with AddbcPkgID and remove them one at a time with
 * CheckAndRemovebcPkgID. Reset clears the per-session values and the list, but keeps totalPkg, the
 * media ID and the header fields.
 */
package com.selreza.sdk.certificate.message;

import java.util.ArrayList;
import java.util.List;

public class RepDriverDownload0x8f82 {	
	
	// 数据帧头 + 长度
	private byte cmd_head = (byte)0xaa;
	private int len = 20;
	
	// 命令
	private byte cmd = (byte) 0x8f;
	private byte zicmd = (byte)0x82;
	
	//数据
	private byte[] mideaID = new byte[14];
	private byte result = 0;
	private short sessionID = 0;
	private short MaxPkgID = 0;
	private short totalPkg;
	private short bcPkgNumber = 0;
	
	private List<Short> bcPkgID = new ArrayList<Short>();
	
	
	public void Reset()
	{
		bcPkgNumber = 0;
		sessionID = 0;
		MaxPkgID = 0;
		result = 0;
		bcPkgID.clear();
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

	public byte getresult()
	{
		return this.result;
	}
	public void setresult(byte _result)
	{
		this.result = _result;
	}
	
	public short getMaxPkgID()
	{
		return this.MaxPkgID;
	}
	public void setMaxPkgID(short _MaxPkgID)
	{
		this.MaxPkgID = _MaxPkgID;
	}
	
	public byte[] getmideaID()
	{
		return this.mideaID;
	}
	public void setmideaID(byte[] _mideaID)
	{
		// Copies exactly 14 bytes into the existing array, so a shorter source throws and a longer
		// one is cut to 14.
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

	public void setbcPkgNumber(short number)
	{
		this.bcPkgNumber = number;
	}
	
	public short getbcPkgNumber()
	{
		return this.bcPkgNumber;
	}

	public short getTotalPkg() {
		return totalPkg;
	}

	public void setTotalPkg(short totalPkg) {
		this.totalPkg = totalPkg;
	}
	
	public void AddbcPkgID(short _bcPkgID)
	{
		this.bcPkgID.add(_bcPkgID);
	}
	
	public void CheckAndRemovebcPkgID(short _bcPkgID)
	{
		for(int i=0;i<this.bcPkgID.size();i++)
		{
			// The Short is unboxed, so values are compared. remove(i) removes by int index, and
			// only the first match goes.
			if(this.bcPkgID.get(i) == _bcPkgID)
			{
				this.bcPkgID.remove(i);
				return;
			}
		}		
	}
	
	/**
	 * Returns the live list, so a caller's changes affect this object.
	 */
	public List<Short> getBcPkgID()
	{
		return this.bcPkgID;
	}
}
