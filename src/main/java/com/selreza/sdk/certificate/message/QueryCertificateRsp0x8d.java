/*
 * Answers a certificate-list query by reading every driver record from the shared driver database
 * and sending the driver codes back in numbered packages of at most 25 codes.
 * DoCertificateListInquiry splits the list and calls SendRspCertificateInquiry0x8f8d once per
 * package. That method frames the bytes, appends an XOR checksum and hands the frame to the SDK
 * manager. The result and totalPkg fields are set before the first package and are read again for
 * every package.
 */
package com.selreza.sdk.certificate.message;

import android.util.Log;

import com.selreza.sdk.YwSdkManager;
import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.util.TaxiConstants;
import com.selreza.sdk.entity.DriverInfo;

import java.util.List;

public class QueryCertificateRsp0x8d {
	private String TAG = "QueryCertificateRsp0x8d === ";
	private byte cmd_head = (byte)0xaa;
	private byte cmd = (byte) 0x8f;
	private byte zicmd = (byte)0x8d;
	private byte result = 0;//0: 成功
	private byte  curlistNum = 25;//每包证件个数
	private byte totalPkg = 0;//总包数
	private byte[] mediaID_lists;//多媒体ID列表
	private List<DriverInfo> ListCertificate;
	
	public void DoCertificateListInquiry()
	{ 
		if(DataBase.getDriverLisenceDB()==null){return;}
		
		ListCertificate=DataBase.getDriverLisenceDB().GetCertificateList();
		if(ListCertificate != null && ListCertificate.size()>0)
		{
				Log.i(TAG, "从业资格证列表存在, 广告个数："+ListCertificate.size());
				
				mediaID_lists = new byte[ListCertificate.size()*14];
				result = 0;
				// Ceiling division: 60 codes give 60/25 = 2 with a remainder, so totalPkg = 3,
				// while 50 codes give exactly 2.
				if(ListCertificate.size()%curlistNum == 0)
				{
					totalPkg = (byte) (ListCertificate.size()/curlistNum);
				}
				else
				{
					totalPkg = (byte) (ListCertificate.size()/curlistNum + 1);
				}
				int index=0;
				for(int i=0;i<ListCertificate.size();i++)
				{
					// A full package goes out at the 25th, 50th and later codes, with the 25 codes
					// ending at i copied into zero-padded 14-byte slots.
					if((i+1)%curlistNum == 0)
					{
						byte[] temp = new byte[curlistNum*14];
						for(int j=0;j<curlistNum;j++)
						{
							System.arraycopy(ListCertificate.get(i+1-(curlistNum-j)).getDriverCode().getBytes(), 0, temp, j*14, ListCertificate.get(i+1-(curlistNum-j)).getDriverCode().getBytes().length);
						}
						SendRspCertificateInquiry0x8f8d(index, curlistNum, temp);
						index++;
					}
					else if(index > ((ListCertificate.size()/curlistNum) - 1))
					{						
						// 最后一个不满的包
						if(i==ListCertificate.size()-1)
						{
							// Runs only after every full package has been sent: with 60 codes,
							// index is 2 and at i = 59 size = 60 - 50 = 10, so the last package
							// holds codes 50 to 59. When the count is a multiple of 25 this never
							// sends.
							int size = ListCertificate.size()-index*curlistNum;
							byte[] temp = new byte[size*14];
							for(int j=0;j<(size);j++)
							{
								System.arraycopy(ListCertificate.get(ListCertificate.size()-size+j).getDriverCode().getBytes(), 0, temp, j*14, ListCertificate.get(ListCertificate.size()-size+j).getDriverCode().getBytes().length);
							}
							SendRspCertificateInquiry0x8f8d(index, size, temp);
						}
					}
				}				
		}
		else
		{
			Log.i(TAG, "从业资格证列表不存在");			
			result = 0;
			// An empty or missing list still gets one reply: package 0 of 1 with no codes.
			totalPkg = 1;
			SendRspCertificateInquiry0x8f8d(0, 0, null);
		}
	}
	
	/**
	 * Frame: 0xAA, length, 0x8f, 0x8d, result, code count, total packages, package number, 14
	 * bytes per code, XOR checksum.
	 */
	private void SendRspCertificateInquiry0x8f8d(int curPkg, int num, byte[] media_list)
	{
		Log.i(TAG, "发送响应包，当前是第" + curPkg + "个包，每包媒体ID个数：" + num + "; 总包数：" + totalPkg);
		boolean lenequ1 = true;
		byte[] b = null;
		// 长度超过一个字节时使用三字节长度字段
		if((14*num+5+1) > 0xFF)
		{
			// From 18 codes on, 14*num+6 exceeds 255 (14*18+6 = 258), so a full package of 25 uses
			// the three-byte length form. This buffer is one byte larger than the frame, and the
			// final copy trims it.
			b = new byte[14*num+5+4+3];
		}
		else 
		{
			b = new byte[14*num+5+4];
		}
		int pos = 0;
		b[pos++] = cmd_head;
		if((14*num+5+1) > 0xFF)
		{
			b[pos++] = (byte) 255;
			b[pos++] = (byte) 255;
			b[pos++] = (byte) 255;	
			lenequ1 = false;		
		}
		else 
		{
			b[pos++] = 0;
		}	
		b[pos++] = cmd;
		b[pos++] = zicmd;
		b[pos++] = result;
		b[pos++] = (byte) num;
		b[pos++] = totalPkg;
		b[pos++] = (byte) curPkg;
		if(result != 0) 
		{
			pos+=0;
		}		
		else if((media_list != null) && (media_list.length>0))
		{
			for(int i=0;i<media_list.length;i++)
			{
				b[pos++] = media_list[i];
			}			
		}	
		
		if(lenequ1)
		{
			// Counts bytes after the head and length byte, with the checksum excluded: for 10
			// codes pos is 148, giving 146.
			b[1] = (byte)(pos-2);
		}
		else 
		{
			// Zero marker, then a big-endian length of everything after the four-byte prefix: 25
			// codes give pos 360 and length 356 (0x01, 0x64).
			b[1] = 0;
			b[2] = (byte)((pos-4)>>8);
			b[3] = (byte)((pos-4)&0x00FF);
		}
		
		byte check = 0x00;
		for(int i=0;i<pos;i++)
		{
			check ^= b[i];
		}
		b[pos++] = check;
		
		byte[] rtn = new byte[pos];
		System.arraycopy(b, 0, rtn, 0, pos);

		if (YwSdkManager.getInstants() != null)
			YwSdkManager.getInstants().sendCmd(TaxiConstants.Send0xB7Cmd(rtn,rtn.length));
	} 
	
	public int getResult() {
		return result;
	}
	public void setResult(byte result) {
		this.result = result;
	}
	public int getListNum() {
		return curlistNum;
	}
	public void setListNum(byte listNum) {
		this.curlistNum = listNum;
	}
	public short getTotalPkg() {
		return totalPkg;
	}
	public void setTotalPkg(byte totalPkg) {
		this.totalPkg = totalPkg;
	}
	public byte[] getMediaID_lists() {
		return mediaID_lists;
	}
	public void setMediaID_lists(byte[] mediaID_lists) {
		this.mediaID_lists = mediaID_lists;
	}
}
