/*
 * Handles a driver-detail query: DoReceive reads the request header and the 14-byte media ID, then
 * replies at once. The reply looks the driver up by the media ID read as text and sets result to 0
 * when the database holds that code, 1 otherwise. It then serializes a QueryDirverRsp0x8f84 into a
 * frame with a one-byte length and an XOR checksum. Helpers turn the media ID into a string and
 * the stored time into packed digit pairs.
 */
package com.selreza.sdk.certificate.message;

import com.selreza.sdk.YwSdkManager;
import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.util.TaxiConstants;
import com.selreza.sdk.entity.SendDataInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

public class QueryDriverReq0x8f04 {
	
	private String TAG = "QueryDriverReq0x8f04 === ";
	private byte cmd_head = (byte)0xaa;
	private byte cmd = (byte) 0x8f;
	private byte zicmd = 0x04;
	private byte[] mideaID = new byte[14];
	private int len = 16;
	
	public void DoReceive(byte[] _data)
	{
		IoBuffer ioBuffer = IoBuffer.allocate(_data.length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(_data);
		ioBuffer.flip();
		
		// Read order follows the request: head, one-byte length, command, subcommand, media ID,
		// which overwrites the mideaID field the reply uses.
		this.setCmd_head(ioBuffer.get());		
		this.setLen(ioBuffer.get());
		this.setCmd(ioBuffer.get());
		this.setZicmd(ioBuffer.get());
		ioBuffer.get(mideaID);
		ioBuffer.free();
		ioBuffer = null;	
		
		SendQueryDriverRsp0x8f84();	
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

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}
	
	private void SendQueryDriverRsp0x8f84()
	{
		if(DataBase.getDriverLisenceDB()==null){return;}
		
		String drivercode=bytesToString(getMideaID());
		QueryDirverRsp0x8f84 mRsp0x8f84 = new QueryDirverRsp0x8f84(drivercode);
		if(DataBase.getDriverLisenceDB().isExistCertificate(drivercode))
			mRsp0x8f84.setResult((byte)0);
		else
			mRsp0x8f84.setResult((byte)1);	
		mRsp0x8f84.setMideaID(mideaID);
		
		// GetRspData runs twice, building the same frame once for its bytes and once for its
		// length.
		if (YwSdkManager.getInstants() != null)
			YwSdkManager.getInstants().sendCmd(TaxiConstants.Send0xB7Cmd(GetRspData(mRsp0x8f84).data,GetRspData(mRsp0x8f84).len));
	}
	
	private SendDataInfo GetRspData(QueryDirverRsp0x8f84 mRsp0x8f84)
	{
		byte[] b;
		int pos;
		
		b = new byte[200];
		pos = 0;
		
		b[pos++] = mRsp0x8f84.getCmd_head();
		// The length byte is left open until pos is final.
		pos++;
		b[pos++] = mRsp0x8f84.getCmd();
		b[pos++] = mRsp0x8f84.getZicmd();
		
		System.arraycopy(mRsp0x8f84.getMideaID(), 0, b, pos, 14);
		pos+=14;
		b[pos++] = mRsp0x8f84.getResult();	
		// A found driver carries details; result 1 sends only the header, ID and result.
		if(mRsp0x8f84.getResult()==0){
			System.arraycopy(mRsp0x8f84.getMideaID(), 0, b, pos, 14);
			pos+=14;
			b[pos++] = mRsp0x8f84.getDriverName_len();
			
			System.arraycopy(mRsp0x8f84.getDriverName(), 0, b, pos, mRsp0x8f84.getDriverName_len());
			pos+= mRsp0x8f84.getDriverName_len();
			
			b[pos++] = mRsp0x8f84.getCertificate_len();
			System.arraycopy(mRsp0x8f84.getCertificate(), 0, b, pos, mRsp0x8f84.getCertificate_len());
			pos += mRsp0x8f84.getCertificate_len();
			
			b[pos++] = mRsp0x8f84.getZhengban();
				
			b[pos++] = mRsp0x8f84.getRating();
			// Example: "xx12-34 56:78" loses its first two characters and its separators, leaving
			// "12345678", which becomes the bytes 12, 34, 56, 78.
			byte[] sTime=digitPairsToBytes(timeStringFormat2String(mRsp0x8f84.getTime().substring(2)));
			System.arraycopy(sTime, 0, b, pos, sTime.length);
			pos+=sTime.length;
		}
		// Counts everything after the head and length byte, with the checksum excluded.
		b[1] = (byte) (pos-2);		
		
		byte check = 0;
		for(int i=0;i<pos;i++)
		{
			check ^= b[i];
		}
		b[pos++] = check;	
		SendDataInfo mSendDataInfo = new SendDataInfo();
		mSendDataInfo.data = b;
		mSendDataInfo.len = pos;
		return mSendDataInfo;
	}
	
	/**
	 * Reads up to the first zero byte with the platform default charset, and a zero first byte
	 * returns null.
	 */
	private String bytesToString(byte[] src)
	{
		byte[] rtn = null;
		int len = src.length;
		for(int i=0;i<len;i++)
		{
			if(src[i] == 0)
			{
				len = i;
				break;
			}
		}		
		
		if(len == 0)
			return null;
		else
		{
			rtn = new byte[len];
			System.arraycopy(src, 0, rtn, 0, len);
			return new String(rtn);
		}
	}
	
	
	/**
	 * Each pair becomes tens*10+units and an odd last character is dropped; toByte maps 'A' to 10
	 * and a non-hex character to -1.
	 */
	private static byte[] digitPairsToBytes(String digits) {
		int len = (digits.length() / 2);
		byte[] result = new byte[len];
		char[] achar = digits.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			result[i] = (byte) (toByte(achar[pos]) * 10 + toByte(achar[pos + 1]));
		}
		return result;
	}
	private static String timeStringFormat2String(String str){
		List<String> list = new ArrayList<String>();
		for(int i=0;i<str.length();i++){
			list.add(str.substring(i, i+1));
		}
		StringBuffer strb = new StringBuffer();
		for(int j=0;j<list.size();j++){
			String a = list.get(j);
			if(!a.equals("-")&&!a.equals(" ")&&!a.equals(":")){
				strb.append(a);
			}
		}
		return strb.toString();
	}
	private static int toByte(char c){
		return "0123456789ABCDEF".indexOf(c);
	}
}
