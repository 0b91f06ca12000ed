/*
 * Parses the platform's 0x8F/0x03 answer to a certificate update into the driver ID, certificate
 * number, condition code and a one-byte result. The decoder reads these back through the getters
 * right after DoReceive.
 */
package com.selreza.sdk.certificate.message;

import android.util.Log;

import org.apache.mina.core.buffer.IoBuffer;

public class ResForUpdateDriverLicence0x03 {
	private byte[] driverCode;//司机ID
	private byte[] certificateNo;//资格证号
	private byte[] conditionCode;//三证同检代码
	private int result;//结果0开始更新，1失败
	
	public void DoReceive(byte[] useful) {
		
		analyzeData(useful);

	}

	private void analyzeData(byte[] b) {
		// The result sits at offset 68, so 69 bytes are needed. A shorter frame returns early and
		// leaves the previous values in place.
		if (b == null || b.length < 69) {
			return;
		}
		int _size = b.length;
		
		IoBuffer ioBuffer = IoBuffer.allocate(_size);
        ioBuffer.setAutoExpand(true);
        ioBuffer.put(b);
        ioBuffer.flip();
        
        driverCode = new byte[14];
        System.arraycopy(b, 4, driverCode, 0, 14);

        certificateNo = new byte[24];
        System.arraycopy(b, 20, certificateNo, 0, 24);
        
        conditionCode = new byte[24];
        System.arraycopy(b, 44, conditionCode, 0, 24);
        
        // This absolute read leaves the buffer position alone. The byte is signed, so 0x80 and
        // above become negative; only 0 and 1 are logged.
        result = ioBuffer.get(68);
        if (result==0) {
        Log.i("***********", "开始更新文件");
        
		}
		if (result==1) {
			Log.i("************", "更新文件失败");
		}

    	ioBuffer.free();
        ioBuffer = null;
	}
	

	public byte[] getDriverCode() {
		return driverCode;
	}

	public void setDriverCode(byte[] driverCode) {
		this.driverCode = driverCode;
	}

	public byte[] getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(byte[] certificateNo) {
		this.certificateNo = certificateNo;
	}

	public byte[] getConditionCode() {
		return conditionCode;
	}

	public void setConditionCode(byte[] conditionCode) {
		this.conditionCode = conditionCode;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
	
	
}
