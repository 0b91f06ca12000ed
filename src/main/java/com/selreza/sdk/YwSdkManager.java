/*
 * Builds command frames for a serial link and sends them through a CommunicationManager created
 * once per process. It also imports certificate files from a folder into the driver licence
 * database. Every frame starts with 0xAA, then a length byte counting the bytes between it and the
 * checksum, then a command byte with its parameters, and ends with an XOR of all earlier bytes.
 * getInstants(Context) must run before the no-argument getter is useful. initCertificateAD must
 * run before copyCeritificateFolderToDB, which does nothing while the DataBase singleton is
 * absent.
 */
package com.selreza.sdk;

import android.content.Context;

import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.protocol.CertProtocolDecoder;
import com.selreza.sdk.certificate.util.FileManager;
import com.selreza.sdk.comm.CommunicationByYwInfoService;
import com.selreza.sdk.comm.CommunicationManager;
import com.selreza.sdk.entity.DriverInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YwSdkManager {
	private WeakReference<Context> weakRefContext;
	/**
	 * Holds the context from the first getInstants(Context) call; copyCeritificateFolderToDB
	 * passes it to DriverInfo.
	 */
	private Context mContext;
	private static YwSdkManager mYwSdkManager=null;
	private CertProtocolDecoder mCertProtocolDecoder;
	private CommunicationManager mCommunicationManager;
	private YwSdkManager(Context context) {
		this.mContext=context;
		weakRefContext=new WeakReference<Context>(context);
		// mContext holds the same object strongly, so the weak reference still yields it here.
		mCommunicationManager=new CommunicationByYwInfoService(this.weakRefContext.get());
	}
	/**
	 * 获取单例
	 * @param context
	 * @return YwSdkManager.java
	 */
	public static YwSdkManager getInstants(Context context){
		// Double-checked lock: only the first call builds the instance, and the context passed on
		// later calls is ignored.
		if(null==mYwSdkManager){
			synchronized (YwSdkManager.class) {
				if(null==mYwSdkManager){
					mYwSdkManager=new YwSdkManager(context);
				}
			}
		}
		return mYwSdkManager;
	}
	/**
	 * Returns null until getInstants(Context) has run.
	 */
	public static YwSdkManager getInstants(){
		
		return mYwSdkManager;
	}
	/**
	 * 初始化证书广告ad
	 * @param context
	 * @param fileBasePath void
	 */
	public void initCertificateAD(Context context,String fileBasePath){
		FileManager.initFileDirs(context, fileBasePath);
		DataBase.getInstance(context);
		mCertProtocolDecoder= new CertProtocolDecoder();	
	}

	/**
	 * With two argument bytes the array is 8 long, the arguments land at indexes 5 and 6, the
	 * length byte becomes 5 and the checksum goes to index 7; bytes 3 and 4 stay zero.
	 */
	public void queryTerminalParam(byte[] args){
		byte[] bb=new byte[6+args.length];
		int i=0;
		bb[i++]=(byte)0xaa;
		bb[i++]=(byte)0x00;
		bb[i++]=(byte)0xc2;//终端参数 写死
		bb[i++]=0;
		bb[i++]=0;
		for(int j=0;j<args.length;j++){
			bb[i++]=args[j];
		}
		// The length covers everything after the length byte up to the last argument, so it is
		// written only once i is known.
		bb[1]=(byte) (i-2);
		byte check=0;
		for(int j=0;j<i;j++){
			check^=bb[j];
		}
		bb[i++]=check;
		if(null!=mCommunicationManager)mCommunicationManager.sendSerialData(bb);
	}
	
	public void dailCall(String phoneNum){
		if(phoneNum==null)throw new NullPointerException();
		// Uses the platform default charset; "10086" gives 5 bytes, a 9-byte frame and a length
		// byte of 6.
		byte[] phoneNumArray=phoneNum.getBytes();
		byte[] cmdData=new byte[phoneNumArray.length+4];
		cmdData[0]=(byte)0xaa;
		cmdData[1]=(byte)(phoneNumArray.length+1);
		cmdData[2]=(byte)0xe8;
		for(int i=0;i<phoneNumArray.length;i++){
			cmdData[i+3]=phoneNumArray[i];
		}
		
		byte check=0;
		for(int i=0;i<cmdData.length-1;i++){
			check^=cmdData[i];
		}
		cmdData[cmdData.length-1]=check;
		sendCmd(cmdData);
	}
	
	
	/**
	 * 挂断电话
	 */
	public void hangUpCall(){
		// Fixed frame AA 01 F3 plus checksum, a command with no parameters.
		byte[] cmdData=new byte[4];
		cmdData[0]=(byte)0xaa;
		cmdData[1]=(byte) 0x01;
		cmdData[2]=(byte) 0xf3;
		byte check=0;
		for(int i=0;i<cmdData.length-1;i++){
			check^=cmdData[i];
		}
		cmdData[cmdData.length-1]=check;
		sendCmd(cmdData);
	}
	
	public void linkCall(){
		// Fixed frame AA 02 F2 01 plus checksum.
		byte[] cmdData=new byte[5];
		cmdData[0]=(byte)0xaa;
		cmdData[1]=(byte) 0x02;
		cmdData[2]=(byte) 0xf2;
		cmdData[3]=(byte) 0x01;
		byte check=0;
		for(int i=0;i<cmdData.length-1;i++){
			check^=cmdData[i];
		}
		cmdData[cmdData.length-1]=check;
		sendCmd(cmdData);
	}
	
	
	public void sendMessage(String num,String content) throws UnsupportedEncodingException{
		byte[] bNum=num.getBytes();
		// "UnicodeBigUnmarked" is Java's name for UTF-16 big-endian without a byte order mark, so
		// each character of content takes two bytes.
		byte[] bContent=content.getBytes("UnicodeBigUnmarked");
		//aa len f6 num_len numbers 01 UTF-16BE-content xor
		byte[] bb=new byte[6+bNum.length+bContent.length];
		bb[0]=(byte) 0xaa;
		// For number "123" and content "Hi" the frame is 13 bytes and this length is 10; the cast
		// keeps only the low 8 bits of a larger sum.
		bb[1]=(byte) (6+bNum.length+bContent.length-3);
		bb[2]=(byte) 0xf6;
		bb[3]=(byte) bNum.length;
		for(int i=0;i<bNum.length;i++){
			bb[i+4]=bNum[i];
		}
		// Marker byte 1 sits between the number and the content.
		bb[bNum.length+4]=1;
		for(int i=0;i<bContent.length;i++){
			bb[bNum.length+5+i]=bContent[i];
		}
		byte check=0;
		for(int i=0;i<bb.length-1;i++){
			check^=bb[i];
		}
		bb[bb.length-1]=check;
		sendCmd(bb);
	}

	/**
	 * Null until initCertificateAD or the setter has run.
	 */
	public CertProtocolDecoder getCertProtocolDecoder() {
		return mCertProtocolDecoder;
	}
	public void setmCertProtocolDecoder(CertProtocolDecoder mCertProtocolDecoder) {
		this.mCertProtocolDecoder = mCertProtocolDecoder;
	}
	/**
	 * 将数据发送到串口
	 * @param data void
	 */
	public void sendCmd(byte[] data){
		// Every command builder ends here; nothing is sent while the manager is null.
		if(mCommunicationManager!=null)mCommunicationManager.sendSerialData(data);
	}
	
	/**
	 * 系统退出时释放申请的资源
	 */
	public void exit(){
		if(mCommunicationManager!=null){mCommunicationManager.exitCommunication();}
	}
	
	
public void copyCeritificateFolderToDB(String cerFolderPath){
		
		// Nothing is imported until initCertificateAD has created the DataBase singleton.
		if(DataBase.getDriverLisenceDB()==null)return;
		// Any exception ends the whole import without a report, and files handled before it stay
		// written.
		try {
		    new File(FileManager.CERTI_Dir).mkdirs();
			File folder=new File(cerFolderPath);
			if(folder.isDirectory()){
				String[] file=folder.list();
				File temp=null;
				if(file!=null&&file.length>0)
					for(int i=0;i<file.length;i++){
						// The folder path is joined to the name directly, so it must end with a
						// separator.
						temp=new File(cerFolderPath+file[i]);
						if(temp.isFile()){
							if(!file[i].endsWith(".ini")){//图片文件
								/**请注意，本地文件转数据库，现在只支持.jpg 的格式，本地的文件格式不管是什么图片，
								 * 都统一的修改成jpg格式进行存取。
								 */
								boolean flag=false;
								String ss= file[i].toLowerCase();
								// The extension starts after the first dot: "Photo.PNG" gives
								// "png" and is stored as "Photo.jpg", while "a.b.png" gives
								// "b.png" and is skipped.
								String end=ss.substring(ss.indexOf(".")+1);
								String[] imge={"jpg","png","jpeg","gif","bmp","dib","jpe","tif","jfif","tiff","ico"};
								for(int j=0;j<imge.length;j++){
									if(end.equalsIgnoreCase(imge[j])){
										flag=true;
										break;
									}
								}
								if(flag){
									String filename=file[i].substring(0,file[i].indexOf("."))+".jpg";
									FileManager.writeFile(temp,FileManager.CERTI_Dir+filename);
								}	
							}else{//驾驶证完整信息
								DriverInfo mDriver=new DriverInfo();
								// A .ini file is parsed into a DriverInfo; a record with no driver
								// code, or with the text "null", is skipped.
								mDriver.GetInfoDetail(cerFolderPath+file[i],this.mContext);
								if(mDriver.getDriverCode()==null||mDriver.getDriverCode().equalsIgnoreCase("null"))continue;
								// An existing record with the same driver code is deleted first,
								// so a repeated import replaces it.
								if(DataBase.getDriverLisenceDB().isExistCertificate(mDriver.getDriverCode())){
	                            	DataBase.getDriverLisenceDB().DeleteCertificateFromDB(mDriver.getDriverCode());
	                             }  
								// Blank strings fill the fields the .ini data does not supply, and
								// the current local time stamps the record.
								DataBase.getDriverLisenceDB().insertCertificateData(" ",mDriver.getUpdateFlag(), " ", 
										mDriver.getDriverName()," ", mDriver.getDriverCode(), 
										mDriver.getDriverVehCertificate(), mDriver.getDriverCertificateDate(), 
										mDriver.getDriverExpire(), mDriver.getDriverId(), 
										mDriver.getDriverVehPlate(), mDriver.getDriverCompany(), 
										mDriver.getDriverCertificateCompany(), mDriver.getDriverTeleCod(), 
										mDriver.getDriverServiceLevel(), mDriver.getDriverTitle(), " ",
										new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), " ", mDriver.getDriverPhotoName().toLowerCase(),mDriver.getZhengban(),mDriver.getJiaoyan());
							}
						}
					}
			}
		} catch (Exception e) {
		}
	}
	//-------------------------------------------------------
}
