/*
 * Parses a delete frame: it skips four leading bytes, reads a count byte and, when the count is
 * non-zero, one 14-byte media id into a preallocated array.
 */
package com.selreza.sdk.certificate.message;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 收到服务器发来的删除证件指令0x8F0C
 * */
public class CertificateDelReq0x8f0c {

	//证件个数
	private byte num;
	//证件id
	private byte[] mediaID = new byte[14];

	public void DoReceive(byte[] _data)
	{
		IoBuffer io = IoBuffer.allocate(_data.length);
		io.setAutoExpand(true);
		io.put(_data);
		io.flip();
		// 头、长度、命令、子命令
		io.position(4);
		// When num is 0 the id array keeps its earlier contents, which are zero bytes for a new
		// object.
		num = io.get();
		if(num != 0){
			io.get(mediaID);
		}
		io.free();
		io = null;
	}

	public byte getNum() {
		return num;
	}

	public byte[] getMediaID() {
		return mediaID;
	}
}
