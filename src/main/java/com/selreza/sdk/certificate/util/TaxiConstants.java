/*
 * Holds shared mutable flags and fixed codes, posts download progress to subscribers through the
 * default EventBus, and wraps a data block in a framed 0xB7 command with a length field and an XOR
 * check byte.
 */
package com.selreza.sdk.certificate.util;

import com.selreza.sdk.event.EventDownLoadProgress;

import de.greenrobot.event.EventBus;

public class TaxiConstants {
	/**
	 * Empty by default and writable from anywhere; SaveCertificateFile passes its current value
	 * into every certificate record it inserts.
	 */
	public static String file_simple = "";


	
	/** 定义FB包的发送个数 */
	public static final int FBNUMBER = 500;
	public static boolean debug = false;
	
	/** 定义是否正在下载 */
	public static boolean isUpdateState = false;
	
	
	public static final int MSG_MAIN_UPDATE_PROGRESS = 0;
	public static final int MSG_MAIN_DOWNLOAD_SUCC = 1;
	public static final int MSG_MAIN_DOWNLOAD_FAIL = 2;
	
	
	public static final int NOTIFY_MESSAGE_TYPE_CERTIFICATE = 0;
	public static final int NOTIFY_MESSAGE_TYPE_AD = 1;

	/**
	 * 给客户端发送消息通知
	 * @param _result		下载结果
	 * @param _mediaId		媒体ID
	 * @param _type			类型
	 * @param _progress		进度
	 */
	public static void sendNotifyMessage(int _result, String _mediaId, int _type , int _progress) {
		EventDownLoadProgress mProgress = new EventDownLoadProgress(_result, _mediaId, _type, _progress);
		EventBus.getDefault().post(mProgress);

	}


	public static byte[] Send0xB7Cmd(byte[] _data, int _len) {
    	/** 构建发送的消息 */
    	byte[] bb = new byte[_len + 10];
    	int pos = 0;
    	boolean lenequ1 = true;
    	
        bb[pos++] = (byte) 0xaa;
        
        // The length field counts the command, the two fixed bytes and the data, _len + 3: up to
        // 255 it is one byte at index 1, otherwise 0 at index 1 and a big-endian pair at 2 and 3,
        // e.g. _len 300 gives 0x00 0x01 0x2F.
        if(_len + 3 > 255){
        	pos += 3;
        	lenequ1 = false;
        }else{
        	pos += 1;
        }
        bb[pos++] = (byte) 0xb7;	//cmd
        bb[pos++] = 0;	//mediaid type 定长
        bb[pos++] = 50;	//mediaid len

        System.arraycopy(_data, 0, bb, pos, _len);
        pos += _len;
        
        if(lenequ1){
        	bb[1] = (byte) (pos - 2);
        }else{
        	bb[1] = 0;
        	bb[2] = (byte) ((pos-4) >> 8);
        	bb[3] = (byte) ((pos-4) & 0xff);
        }


        // The XOR covers every byte so far, start byte included, and is appended last; e.g. _len
        // 50 gives 55 bytes plus this check, 56 in all.
        byte check = 0;
        for(int i=0 ; i<pos ; i++){
        	check ^= bb[i];
        }
        bb[pos++] = check;
        
        byte[] rtn = new byte[pos];
        System.arraycopy(bb, 0, rtn, 0, pos);
        return rtn;
    }
}
