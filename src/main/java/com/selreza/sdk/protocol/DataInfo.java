/*
 * Carries one received packet to the decoder: the raw bytes, the command byte that selects how
 * they are parsed, and whether the packet's length field is a single byte.
 */
package com.selreza.sdk.protocol;

///协议解析实体类 传入协议数据与数据命令标志位
public class DataInfo {

	//协议数据
	 public  byte[] cmdData;
	 //命令标志
	 public  byte _cmdsign;
	 //标志length段是否为1字节，用于创建QueueBuffer时识别，以便解析
	 public boolean lengthEqu1;

	 
	/**
	 * Keeps the caller's array itself, so later writes to that array show through cmdData.
	 */
	public DataInfo(byte[] cmdData, byte _cmdsign,boolean lengthEqu1) {
		this.cmdData = cmdData;
		this._cmdsign = _cmdsign;
		this.lengthEqu1=lengthEqu1;
	}

	public byte[] getCmdData() {
		return cmdData;
	}

	public void setCmdData(byte[] cmdData) {
		this.cmdData = cmdData;
	}

	public byte get_cmdsign() {
		return _cmdsign;
	}

	public void set_cmdsign(byte _cmdsign) {
		this._cmdsign = _cmdsign;
	}

	public boolean isLengthEqu1() {
		return lengthEqu1;
	}

	public void setLengthEqu1(boolean lengthEqu1) {
		this.lengthEqu1 = lengthEqu1;
	}
	
	
	
}
