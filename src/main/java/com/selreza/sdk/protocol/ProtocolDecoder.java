/*
 * Decodes binary command frames from a terminal device and republishes their contents as typed
 * event objects on the default EventBus. dealCmd reads the unsigned command byte, and for the 0x55
 * family also a sub-command byte, then hands the DataInfo to one private handler per message kind.
 * Each handler copies the command bytes into a fresh MINA IoBuffer. It walks that buffer either by
 * absolute index or by relative reads whose order must match the frame layout, then fills an event
 * and posts it, usually only when some subscriber listens for that event class. The class has no
 * fields, so each frame is decoded on its own with no shared state between calls.
 */
package com.selreza.sdk.protocol;

import android.util.Log;

import com.selreza.sdk.Util;
import com.selreza.sdk.YwSdkManager;
import com.selreza.sdk.entity.AnswerInfo;
import com.selreza.sdk.entity.CallStru;
import com.selreza.sdk.entity.DriverInfo;
import com.selreza.sdk.entity.EventStru;
import com.selreza.sdk.entity.OptionInfor;
import com.selreza.sdk.event.Event4F;
import com.selreza.sdk.event.Event5503;
import com.selreza.sdk.event.EventAddPresetMessage;
import com.selreza.sdk.event.EventCancelOrder;
import com.selreza.sdk.event.EventDailCallRes0x53;
import com.selreza.sdk.event.EventDelete;
import com.selreza.sdk.event.EventDeletePhoneBook;
import com.selreza.sdk.event.EventDeletePresetMessage;
import com.selreza.sdk.event.EventDeviceStatusCheck;
import com.selreza.sdk.event.EventDianzhaoLoginRes0x00;
import com.selreza.sdk.event.EventDianzhaoLoginRes0x01;
import com.selreza.sdk.event.EventDianzhaoMessage;
import com.selreza.sdk.event.EventDiaoDuMessage6A;
import com.selreza.sdk.event.EventExtractQueryRes;
import com.selreza.sdk.event.EventExtractVideoRes;
import com.selreza.sdk.event.EventHangUpCall0x54;
import com.selreza.sdk.event.EventInCall0X56;
import com.selreza.sdk.event.EventLoadVideoRes;
import com.selreza.sdk.event.EventMeterInfo2D30;
import com.selreza.sdk.event.EventQueryCurrentOrder;
import com.selreza.sdk.event.EventQueryOrderByTime5C21;
import com.selreza.sdk.event.EventQuestion5534;
import com.selreza.sdk.event.EventReceiveSMS0x58;
import com.selreza.sdk.event.EventRegisterResponse;
import com.selreza.sdk.event.EventRemoteUpdate;
import com.selreza.sdk.event.EventSchedulingRes5548;
import com.selreza.sdk.event.EventSendSMSResponse;
import com.selreza.sdk.event.EventSetTerminalParamRes;
import com.selreza.sdk.event.EventSetTopLightRes;
import com.selreza.sdk.event.EventSetting5532;
import com.selreza.sdk.event.EventTerminalParamC2;
import com.selreza.sdk.event.EventUpdatePhoneBook5511;
import com.selreza.sdk.event.EventUpdatePhoneBook5512;
import com.selreza.sdk.event.EventYunYingData;
import com.selreza.sdk.event.EventZhongBiaoMessage;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

public class ProtocolDecoder {
	
	
	public ProtocolDecoder() {
		
	}

	/**
	 * Dispatches one frame in two levels: the command byte picks a handler, and for the 0x55
	 * family a sub-command byte picks a second handler. Unknown commands and sub-commands fall
	 * through to default and are dropped without any event.
	 */
	public void dealCmd(DataInfo dataInfo){
		
		
		// Masking with 0xff turns the signed byte into 0..255, so the 0xB8 and 0xF0 cases, which
		// are above 127, can match; without it those bytes would be negative and those cases would
		// never fire.
		int  nCmdSign = (dataInfo.get_cmdsign()  & 0xff);
		
        Log.i("EventBus", "cmdSign:::::::::::" + nCmdSign);
        
		switch (nCmdSign) {
			case CmdConstant.SERIAL_CMD_55:
				byte[] uUserful = dataInfo.getCmdData();
				int nNum = 0;
				// The sub-command sits at offset 3 when the frame uses a one-byte length and at
				// offset 5 otherwise. That is two bytes further, the same as the 16-bit length
				// that other handlers read when the length byte is zero.
				if(dataInfo.isLengthEqu1()){
					nNum = 3;
				}else{
					nNum = 5;
				}
				
				switch (uUserful[nNum]){
					case 0x03:
						// This sub-command is decoded before the subscriber check, so the buffer
						// work happens even when nobody listens; the 0x10 branch decodes only
						// after its check.
						Event5503 event5503 = dealUsbInsert(dataInfo);
						if(EventBus.getDefault().hasSubscriberForEvent(Event5503.class)){
							EventBus.getDefault().post(event5503);
						}
						
						break;
						
					case 0x10:
						if(EventBus.getDefault().hasSubscriberForEvent(EventDeviceStatusCheck.class)){
							EventDeviceStatusCheck deviceStatus = dealDeviceStatusCheck(dataInfo);
							EventBus.getDefault().post(deviceStatus);
						}
						break;
						
					// 0x11 and 0x12 both update the phone book but with different layouts: 0x11
					// gives each field an explicit length, while 0x12 uses zero-terminated fields.
					case 0x11:
						//update phone book.
						dealPhoneBookCmd5511(dataInfo);
						break;
						
					case 0x12:
						//update phone book.
						dealPhoneBookCmd5512(dataInfo);
						break;
						
					case 0x13:
						dealEventSetTopLightRes(dataInfo);
						
						break;

					// 0x27 covers three video reply kinds, which dealLoadVideo tells apart by a
					// further kind byte.
					case 0x27:
						dealLoadVideo(dataInfo);
						break;
				
					case 0x32:
						//99 extend necessary event.
						dealEventSettingCmd5532(dataInfo);
						break;
					
					case 0x34:
						//99 extend questions.
						dealQuestionSettingCmd5534(dataInfo);
					break;
					
					default:
					break;	
				}	
				break;
				
			case CmdConstant.CMD_MERER_INFO:
				dealMeterInfoEvent(dataInfo);
				break;

			case CmdConstant.DIANZHAO_LOGIN_RES:
				dealDianzhaoLogin(dataInfo);
				break;

			case CmdConstant.SERIAL_CMD_4F:
				// The 4F status frame is decoded only when something subscribes to Event4F, which
				// skips its many field reads otherwise.
				if(EventBus.getDefault().hasSubscriberForEvent(Event4F.class)){
					Event4F event4F = deal4FMessage(dataInfo);
					EventBus.getDefault().post(event4F);
				}
				break;

			case CmdConstant.CMD_DAIL_CALL_RESULT:
				dealDailCallRes(dataInfo);
				break;
				
			case CmdConstant.CMD_HANGUP_CALL:
				dealHangUpCall(dataInfo);
				break;
				
			case CmdConstant.CMD_IN_CALL:
				dealInCallEvent(dataInfo);
				break;
				
			case CmdConstant.CMD_SEND_SMS_RESPONSE:
				// The SMS send acknowledgement carries nothing that is read here; an empty event
				// is always posted.
				EventSendSMSResponse eventSendSMSRes = new EventSendSMSResponse();
				EventBus.getDefault().post(eventSendSMSRes);
				break;
				
			case CmdConstant.CMD_RECEIVE_SMS:
				dealReceiveSms(dataInfo);
				break;
			
			case CmdConstant.SERIAL_CMD_5C:
				//terminal 5C cmd.
				dealTerminal5cCmd(dataInfo);
				break;
				
			// Both message responses share one decoder, and the command constant is passed along
			// because it decides whether the body length is one byte or two.
			case CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES:
				dealTerminalMessage(dataInfo, CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES);
				break;
				
			case CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES_6B:
				dealTerminalMessage(dataInfo, CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES_6B);
				break;
				
			case CmdConstant.QUERY_TERMINAL_PARAM_CMD_C2:
				dealTerminalParamC2(dataInfo);
				break;
			
			case CmdConstant.SET_TERMINAL_PARAM_CMD_C4:
				if(EventBus.getDefault().hasSubscriberForEvent(EventSetTerminalParamRes.class)){
					EventSetTerminalParamRes eventSetTerminalParamRes = new EventSetTerminalParamRes();
					EventBus.getDefault().post(eventSetTerminalParamRes);
				}	
				break;
				
			case 0xB8:
				// 0xB8 frames are handed whole, header included, to the certificate decoder held
				// by the SDK manager; when none is registered the frame is dropped.
				if(YwSdkManager.getInstants().getCertProtocolDecoder() != null){
					YwSdkManager.getInstants().getCertProtocolDecoder().doDecode(dataInfo.getCmdData(), dataInfo.getCmdData().length);
				}
				break;

			case 0xF0:
				// The register response is posted without a subscriber check, and
				// dealRegisterResponse returns null when the command data is null.
				EventRegisterResponse eventRegisterRes = dealRegisterResponse(dataInfo);
				EventBus.getDefault().post(eventRegisterRes);
				break;
				
			default:
				break;
			}
		}


	/************************************************
	 *  deal 4f
	 ************************************************/
	private Event4F deal4FMessage(DataInfo dataInfo) {

		// Reads the status frame only by absolute offsets, so the buffer position never moves and
		// fields could be read in any order. The offsets fit the one-byte-length layout, with the
		// first flag byte at index 4.
		if(dataInfo == null || dataInfo.getCmdData() == null) return null;

		Event4F event4F = new Event4F();

		// Putting the data into a buffer of the same size and flipping it sets the limit to the
		// data length; absolute reads past that limit throw IndexOutOfBoundsException.
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();

		// Byte 1 is the frame length, used further down to decide whether the optional 3G/4G byte
		// at offset 48 is present.
		byte len = ioBuffer.get(1);

		//FLAG
		byte flag = ioBuffer.get(4);
		// Each bit of the flag byte maps to one field, from bit 7 down to bit 0. For example, 0xC4
		// (bits 7, 6 and 2) sets GPS valid, latitude direction 1 and GPRS connected, and clears
		// the rest.
		event4F.setGpsValid((flag & (1 << 7)) == (1 << 7));
		event4F.setLatiDir(((flag & (1 << 6)) == (1 << 6)) ? (byte)1 : (byte)0);
		event4F.setLongDir((((flag & (1 << 5)) == (1 << 5)) ? (byte)1 : (byte)0));
		event4F.setPulseSignValid((flag & (1 << 4)) == (1 << 4));
		event4F.setGprsSignValid((flag & (1 << 3)) == (1 << 3));
		event4F.setGprsConn((flag & (1 << 2)) == (1 << 2));
		event4F.setGsmSignValid((flag & (1 << 1)) == (1 << 1));
		event4F.setGsmRoaming((flag & (1 << 0)) == (1 << 0));

		short lati1 = ioBuffer.getShort(5);	//纬度整数值
		short lati2 = ioBuffer.getShort(7);	//纬度小数部分
		short longi1 = ioBuffer.getShort(9); //经度整数部分
		short longi2 = ioBuffer.getShort(11); //经度小数部分
		// Position arrives as a DDMM integer part plus a fraction: lati1 / 100 gives whole
		// degrees, lati1 % 100 gives minutes divided by 60, and lati2 / 3600000.0 adds the finer
		// part. For lati1 = 3015 and lati2 = 18000 the sum is 30 + 0.25 + 0.005 = 30.255 before
		// Util.formateDouble.
		event4F.setLati(Util.formateDouble(lati1 / 100 + (lati1 % 100) / 60.0 + lati2 / 3600000.0));
		event4F.setLongi(Util.formateDouble(longi1 / 100 + (longi1 % 100) / 60.0 + longi2 / 3600000.0)); //经度

		//speed
		event4F.setSpeed(ioBuffer.getShort(13) + "." + ioBuffer.getShort(15));

		//正北方向为0， 顺时针递增
		event4F.setCarDirect1(ioBuffer.getShort(17));

		event4F.setCarDirect2(ioBuffer.get(19));


		byte uYear = ioBuffer.get(20);
		byte uMonth = ioBuffer.get(21);
		byte uDay = ioBuffer.get(22);

		byte uHour = ioBuffer.get(23);
		// An hour byte of 24 or more is wrapped back by 24, so 25 becomes 1.
		if(uHour >= 24)
		uHour -= 24;
		byte uMinute = ioBuffer.get(24);
		byte uSecond = ioBuffer.get(25);

		//gsm回传强度
		byte uGsmSignalsIntensity = ioBuffer.get(26);
		event4F.setGsmSignalsIntensity(uGsmSignalsIntensity);

		//hasArm
		byte uHasArm = ioBuffer.get(29);
		event4F.setHasArm(uHasArm);
		
		//gps_mode
		//gps模式 未定位时：‘N’（0x4E） GPS定位置‘G’（0x47） 北斗定位时：‘B’（0x42） GPS+北斗定位时：‘C’（0x43）
		byte uGpsMode = ioBuffer.get(30);
		event4F.setGpsMode(uGpsMode);
		
		
		//uSatellite
		byte uSatellite = ioBuffer.get(31);
		event4F.setSatellite(uSatellite);
		//end


		//报警信号1:紧急报警(1: 报警） 2:偷盗报警(1: 报警) 4：ACC故障（1：故障）8:ACC状态（0：ON 1,OFF）16:ACC状态（0：未知 1,有效）
		byte uInLevel = ioBuffer.get(32);
		// Bits 0 and 1 of the input level byte give the emergency and burglar alarm flags as 0 or
		// 1.
		event4F.setEmAlarm((byte)(((uInLevel >> 0) & 1) == 1 ? 1 : 0));
		event4F.setBurglarAlarm((byte)(((uInLevel >> 1) & 1) == 1 ? 1 : 0));

		// Taken together, the four branches set ACC status to bit 3 times 2 plus bit 2: bit 3
		// alone gives 2, bit 2 alone gives 1, both give 3 and neither gives 0. For example, 0x0C
		// yields 3.
		if(((uInLevel >> 3) & 1) == 1 && ((uInLevel >> 2) & 1) == 0){
			event4F.setAccStatus((byte)2);
		}else if(((uInLevel >> 3) & 1) == 0 && ((uInLevel >> 2) & 1) == 1){
			event4F.setAccStatus((byte)1);
		}else if(((uInLevel >> 3) & 1) == 1 && ((uInLevel >> 2) & 1) == 1){
			event4F.setAccStatus((byte)3);
		}else if(((uInLevel >> 3) & 1) == 0 && ((uInLevel >> 2) & 1) == 0){
			event4F.setAccStatus((byte)0);
		}

		//input signals
		byte uInSignal = ioBuffer.get(33);
		// Bit 2 of the input signal byte is not read; bits 0, 1 and 3 to 7 map in order to the
		// signal setters.
		event4F.setEmptyFullCarSignal((byte)(uInSignal & 1));
		event4F.setOpenCloseDoorSignal((byte)(((uInSignal >> 1) & 1) == 1 ? 1 : 0));
		event4F.setReversingSignal((byte)(((uInSignal >> 3) & 1) == 1 ? 1 : 0));
		event4F.setLeftTurnSignal((byte)(((uInSignal >> 4) & 1) == 1 ? 1 : 0));
		event4F.setRightTurnSignal((byte)(((uInSignal >> 5) & 1) == 1 ? 1 : 0));
		event4F.setDippedHeadLight((byte)(((uInSignal >> 6) & 1) == 1 ? 1 : 0));
		event4F.setHighBeam((byte)(((uInSignal >> 7) & 1) == 1 ? 1 : 0));
		//end

		short uAlarmStatus = ioBuffer.getShort(34);
		event4F.setuAlarmStatus(uAlarmStatus);

		byte uGprsSignal = ioBuffer.get(36);
		// Bit 3 of the GPRS byte is not read: bits 0 to 2 are the three center-online flags, and
		// bits 4 to 6 are SIM, registration and roaming.
		event4F.setFirstCenterOnline((uGprsSignal & 1) == 1);
		event4F.setSecCenterOnline(((uGprsSignal >> 1) & 1) == 1);
		event4F.setFacCenterOnline(((uGprsSignal >> 2) & 1) == 1);

		event4F.setHaveSimCard(((uGprsSignal >> 4) & 1) == 1);
		event4F.setRegister(((uGprsSignal >> 5) & 1) == 1);
		event4F.setRoam(((uGprsSignal >> 6) & 1) == 1);
		//end

		byte uFlag = ioBuffer.get(37);
		// Only bits 0, 1, 2, 6 and 7 of this flag byte are decoded; bits 3 to 5 are ignored.
		event4F.setAutoArmOpen((uFlag & 1) == 1);
		event4F.setOverspeedNotify(((uFlag >> 1) & 1) == 1);
		event4F.setYelling(((uFlag >> 2) & 1) == 1);
		event4F.setLightLamp((byte)(((uFlag >> 6) & 1) == 1 ? 1 : 0));
		event4F.setRecording(((uFlag >> 7) & 1) == 1);

		byte uGpsSignal = ioBuffer.get(38);
		// Masking with 0xff and casting back to byte leaves the value unchanged, so the four bytes
		// at 38 to 41 go into the satellite setters as they are.
		event4F.setuGpsSatellite((byte)(uGpsSignal & 0xff));

		uGpsSignal = ioBuffer.get(39);
		event4F.setuBdSatellite((byte)(uGpsSignal & 0xff));

		uGpsSignal = ioBuffer.get(40);
		event4F.setuGLaSatellite((byte)(uGpsSignal & 0xff));

		uGpsSignal = ioBuffer.get(41);
		event4F.setuGllSatellite((byte)(uGpsSignal & 0xff));

		byte u3G4GSignal = 0;


		// When the length byte is below 48, the 3G/4G byte is taken as absent and 95 is used
		// instead; 95 is 0x5F, so the split below yields 5 for 4G and 15 for 3G.
		if(len < 48){
			u3G4GSignal = 95;
		}else{
			u3G4GSignal = ioBuffer.get(48);
		}


		// The high nibble is the 4G value and the low nibble the 3G value, so 0x32 gives 3 and 2.
		// The & 0xF after the shift removes the sign extension that a byte above 0x7F would
		// otherwise carry.
		event4F.setU4GSignal((byte)((u3G4GSignal >> 4) & 0xF));
		event4F.setU3GSignal((byte)(u3G4GSignal & 0xF));

		ioBuffer.free();
		ioBuffer = null;

		return event4F;
	}

	
	/************************************************
	 *  deal other Message
	 ************************************************/
	private EventRegisterResponse dealRegisterResponse(DataInfo dataInfo){
		// Result and reason are read at the fixed indexes 11 and 12; nothing else in the frame is
		// decoded.
		if(dataInfo == null || dataInfo.getCmdData() == null) return null;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		byte uiResult = ioBuffer.get(11);
		byte uReason = ioBuffer.get(12);
		
		EventRegisterResponse eventRegisterRes = new EventRegisterResponse(uiResult, uReason);
		
		ioBuffer.free();
		ioBuffer = null;
		
		return eventRegisterRes;
		
	}
	
	
	/**
	 * Builds Event5503 with true only when the byte at index 4 equals 1; any other value, such as
	 * 0 or 2, gives false.
	 */
	private Event5503 dealUsbInsert(DataInfo dataInfo){

		if(dataInfo == null || dataInfo.getCmdData() == null) return null;
		
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		byte usbInsertResult = ioBuffer.get(4);
		
		Event5503 event5503 = new Event5503(usbInsertResult == 1);
		
		ioBuffer.free();
		ioBuffer = null;
		
		return event5503;
	}
	
	/**
	 * Unlike the 4F decoder, this one uses relative reads, so every get advances the position and
	 * each field's offset depends on all the reads before it. Adding or removing a single read
	 * shifts every later field.
	 */
	private EventDeviceStatusCheck dealDeviceStatusCheck(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return null;
		
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		EventDeviceStatusCheck deviceStatusCheck = new EventDeviceStatusCheck();
		ioBuffer.get();
		ioBuffer.get();
		ioBuffer.get();		//0x55
		ioBuffer.get();		//0x10
		deviceStatusCheck.setGpsMode(ioBuffer.get()); // gps mode
		deviceStatusCheck.setuGpsSatellite(ioBuffer.get());   //gps constellation num 
		deviceStatusCheck.setuBdSatellite(ioBuffer.get());
		deviceStatusCheck.setuGLaSatellite(ioBuffer.get());
		deviceStatusCheck.setuGllSatellite(ioBuffer.get());

		byte gpsFlag = ioBuffer.get();   //gps flag
		// Bit 0 sets GPS status true, but bit 7 is tested afterwards and forces it false, so 0x81
		// ends up false. When neither bit is set, the setter is not called and the event keeps its
		// default.
		if((gpsFlag & (1 << 0)) == (1 << 0)){
			deviceStatusCheck.setGpsStatus(true); // gps status
		}
		
		if(((gpsFlag >> 7) & 1) == 1){
			deviceStatusCheck.setGpsStatus(false);
		}
		
		byte gprsFlag = ioBuffer.get();  //GPRS FLAG
		// Only bits 3 and 7 of the GPRS byte are read. When they are clear, the online setters are
		// not called and the defaults stand.
		if(((gprsFlag >> 3) & 1) == 1){
			deviceStatusCheck.setFirstCenterOnline(true);  //first center
		}

		if(((gprsFlag >> 7) & 1) == 1){
			deviceStatusCheck.setSecondCenterOnline(true);   //second center.
		}

		//mark flag
		int markFlag = ioBuffer.getShort();
		
		// The 16-bit mark flag says which peripherals are fitted. These booleans later decide
		// whether each status pair below is decoded or reported as -1.
		boolean hasCamera = 	((markFlag >> 0) & 1) == 1;	//摄像头
		boolean hasDisk   = 		((markFlag >> 1) & 1) == 1;  //硬盘录像机
		boolean hasMmc    = 		((markFlag >> 2) & 1) == 1;	//SD卡
		boolean hasMeter  = 		((markFlag >> 3) & 1) == 1;	//接电表
		boolean hasAd     =	((markFlag >> 4) & 1) == 1;	//接广告机
		boolean hasTopLight =	((markFlag >> 5) & 1) == 1;	//接顶灯
		boolean hasSafeModel =   ((markFlag >> 6) & 1) == 1;	//防劫持
		
		//camera flag
		byte cameraFlag = ioBuffer.get();
		
		// Bits 0 to 6 flag cameras one to seven as disconnected; bit 7 is ignored.
		deviceStatusCheck.setCamerOneDisconn((cameraFlag & 1) == 1);
		deviceStatusCheck.setCamerSecondDisconn(((cameraFlag >> 1) & 1) == 1);
		deviceStatusCheck.setCamerThreedDisconn(((cameraFlag >> 2) & 1) == 1);
		deviceStatusCheck.setCamerFourDisconn(((cameraFlag >> 3) & 1) == 1);
		deviceStatusCheck.setCamerFiveDisconn(((cameraFlag >> 4) & 1) == 1);
		deviceStatusCheck.setCamerSixDisconn(((cameraFlag >> 5) & 1) == 1);
		deviceStatusCheck.setCamerSevenDisconn(((cameraFlag >> 6) & 1) == 1);
		
		//DVR flag
		byte dvrFlag = ioBuffer.get();
		
		// Only the low four bits of the DVR byte are decoded.
		deviceStatusCheck.setRecordingTrajectory((dvrFlag & 1) == 1);
		deviceStatusCheck.setRecordingImage(((dvrFlag >> 1) & 1) == 1);
		deviceStatusCheck.setRecordingAudio(((dvrFlag >> 2) & 1) == 1);
		deviceStatusCheck.setRecordingVideo(((dvrFlag >> 3) & 1) == 1);
		
		
		
		//sd status;
		
		deviceStatusCheck.setSdCardStatus(ioBuffer.get());
		
		
		//meter.
		
		byte meterStatus = ioBuffer.get();
		// The meter status and mark bytes are always consumed, even when no meter is fitted, so
		// the ad, top light and safe-mode bytes that follow stay at their offsets.
		byte meterMark = ioBuffer.get();
		
		if(hasMeter){
			// With a meter fitted, a status of 0 gives 0. Otherwise mark bit 0 gives 1, else mark
			// bit 1 gives 2, else nothing is set. For status 1 and mark 3, bit 0 wins and the
			// result is 1.
			if(meterStatus == 0){
				deviceStatusCheck.setMeterStatus(0);  //断开连接
			}else{
				if((meterMark & 1) == 1){
					deviceStatusCheck.setMeterStatus(1);   //连接正常
				}else if((meterMark & 2) == 2){
					deviceStatusCheck.setMeterStatus(2);  //电表故障
				}
			}
		}else{
			deviceStatusCheck.setMeterStatus(-1);  //没有带电表。
		}
		
		
	
		//ad
		byte adStatus = ioBuffer.get();
		byte adMark = ioBuffer.get();
		
		// The ad pair follows the meter's rule without a fault case: a nonzero status with mark
		// bit 0 clear leaves the field unset.
		if(hasAd){
			if(adStatus == 0){
				deviceStatusCheck.setAdStatus(0);  //未连接
			}else{
				//正常连接
				if((adMark & 1) == 1){
					deviceStatusCheck.setAdStatus(1); //正常连接;
				}
			}
		}else{
			deviceStatusCheck.setAdStatus(-1);  //没有安装广告机。
		}
		
		//top light
		byte topLightStauts = ioBuffer.get();
		byte topLightMark = ioBuffer.get();
		
		// The top light is decoded like the ad pair: -1 when not fitted, 0 when the status byte is
		// zero, and 1 when mark bit 0 is set.
		if(hasTopLight){
			if(topLightStauts == 0){
				deviceStatusCheck.setTopLightStauts(0);  //未连接
			}else{
				if((topLightMark & 1) == 1){
					deviceStatusCheck.setTopLightStauts(1); //正常连接
				}
			}
		}else{
			deviceStatusCheck.setTopLightStauts(-1);  //没有顶灯。
		}
		
		//safe mode.
		byte safeModeStatus = ioBuffer.get();
		// Safe mode has a single byte. When the feature is fitted, only bit 0 matters and gives 1
		// or 0; otherwise the value is -1.
		if(hasSafeModel){
			if((safeModeStatus & 1) == 1){
				deviceStatusCheck.setSafeModeStatus(1);
			}else{
				deviceStatusCheck.setSafeModeStatus(0);
			}
		}else{
			deviceStatusCheck.setSafeModeStatus(-1);
		}

		ioBuffer.free();
		ioBuffer = null;
		
		return  deviceStatusCheck;
	}


	/**
	 * Handles the login reply in two shapes, chosen by the byte at index 3. 0x01 posts a short
	 * registration result and 0x00 posts the full driver record; any other value posts nothing.
	 */
	private void dealDianzhaoLogin(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;


		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();


		ioBuffer.get();
		ioBuffer.get();
		ioBuffer.get();

		byte flag = ioBuffer.get();

		if(flag == 0x01){
			EventDianzhaoLoginRes0x01 loginRes0x01 = new EventDianzhaoLoginRes0x01();

			loginRes0x01.setKind(ioBuffer.get()); //注册结果类型
			// The phone bytes are read straight into the array the event exposes, so the number of
			// bytes consumed equals that array's length, and the result byte comes after them.
			ioBuffer.get(loginRes0x01.getPhone()); //电话
			loginRes0x01.setResult(ioBuffer.get()); //result


			EventBus.getDefault().post(loginRes0x01);

		}else if(flag == 0x00){
			EventDianzhaoLoginRes0x00 loginRes0x00 = new EventDianzhaoLoginRes0x00();

			loginRes0x00.setResult(ioBuffer.get());

			loginRes0x00.setDeviceType(ioBuffer.get());

			// As with the phone number, the driver ID fills the event's own array, and that
			// array's length fixes how many bytes are consumed before the length byte.
			ioBuffer.get(loginRes0x00.getDriverID());


			// A length byte of zero means a 16-bit length follows, the same scheme as the frame
			// header; for example, 00 01 2C gives 300.
			int len = ioBuffer.get() & 0xff;
			if(len == 0){
				len = ioBuffer.getShort();
			}

			// A declared length beyond the remaining data returns without posting. A 16-bit length
			// above 32767 comes back negative from getShort and is rejected here too.
			if(len < 0 || len > ioBuffer.remaining()){
				ioBuffer.free();
				ioBuffer = null;
				return;
			}

			byte[] driverInfoArray = new byte[len];

			ioBuffer.get(driverInfoArray);
			try {
				// Driver text is GBK. If the charset were missing, driverInfo would stay unset but
				// the event would still be posted.
				String driverInfo = new String(driverInfoArray, "GBK");
				loginRes0x00.setDriverInfo(driverInfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			EventBus.getDefault().post(loginRes0x00);
		}



		ioBuffer.free();
		ioBuffer = null;

	}



	/**
	 * Parses an incoming SMS by absolute offsets: the phone digits start at index 4, six time
	 * bytes follow them, then an encoding type byte, then the body up to index msgLen + 2.
	 */
	private void dealReceiveSms(DataInfo dataInfo) {
		if(dataInfo == null || dataInfo.getCmdData() == null) return;


		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();

		EventReceiveSMS0x58 event = new EventReceiveSMS0x58();

		int msgLen = ioBuffer.get(1) & 0xff;

		int num = ioBuffer.get(3);

		// Drops the frame when the digit count is negative, when msgLen leaves no room for 9 fixed
		// bytes plus the number, or when msgLen + 2 runs past the data. With num = 11 and msgLen =
		// 30, the body is 30 - 9 - 11 = 10 bytes.
		if(num < 0 || msgLen - 9 - num < 0 || msgLen + 2 > ioBuffer.limit()) {
			ioBuffer.free();
			ioBuffer = null;
			return;
		}

		StringBuilder phoneNumSB = new StringBuilder();
		for(int i = 0; i < num; i++) {
			// Each digit arrives as its ASCII character, and subtracting 48, the code of '0',
			// gives the digit, so byte 0x35 appends 5.
			int tmp = ioBuffer.get(i + 4) - 48;

			phoneNumSB.append(tmp);
		}

		event.setPhoneNum(phoneNumSB.toString());

		// The year byte is an offset added to 2000. The other five time fields are used as they
		// are.
		String uYear = (2000 + ioBuffer.get(num + 4)) + "";
		String uMonth = ioBuffer.get(num + 5) + "";
		String uDay = ioBuffer.get(num + 6) + "";

		String uHour = ioBuffer.get(num + 7) + "";
		String uMinute = ioBuffer.get(num + 8) + "";
		String uSecond = ioBuffer.get(num + 9) + "";

		// Single-digit fields get a leading zero, so month 5 becomes 05, giving a yyyy-MM-dd
		// HH:mm:ss shaped string.
		if(uMonth.length() < 2){
			uMonth = "0" + uMonth;
		}

		if(uDay.length() < 2){
			uDay = "0" + uDay;
		}

		if(uHour.length() < 2){
			uHour = "0" + uHour;
		}

		if(uMinute.length() < 2){
			uMinute = "0" + uMinute;
		}

		if(uSecond.length() < 2){
			uSecond = "0" + uSecond;
		}

		String receiveTime = uYear + "-" + uMonth + "-" + uDay + " " + uHour + ":" + uMinute + ":" + uSecond;

		event.setReceiveTime(receiveTime);

		String messageContent = null;

		// The type byte picks the body charset: 0 is ISO-8859-1, 1 is the Java charset name
		// UNICODE, and any other value is GBK. If decoding throws, messageContent stays null and
		// the event is posted with a null body.
		int type = ioBuffer.get(num + 10);

		if(type == 0) {
			byte[] sValueArray = new byte[msgLen - 9 - num];

			// The body starts at 4 + num + 7, just past the type byte, and runs to msgLen + 2
			// exclusive. That is exactly msgLen - 9 - num bytes, the size the guard checked.
			for (int i = 4 + num + 7; i < msgLen + 2; i++) {
				sValueArray[i - (4 + num + 7)] = ioBuffer.get(i);
			}

			try {
				messageContent = new String(sValueArray, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {

			}

		}else if(type == 1) {	//UNICODE
			byte[] sValueArray = new byte[msgLen - 9 - num];

			for (int i = 4 + num + 7; i < msgLen + 2; i++) {
				sValueArray[i - (4 + num + 7)] = ioBuffer.get(i);
			}

			try {
				messageContent = new String(sValueArray, "UNICODE");
			} catch (UnsupportedEncodingException e) {

			}
		}else {
			byte[] sValueArray = new byte[msgLen - 9 - num];

			for (int i = 4 + num + 7; i < msgLen + 2; i++) {
				sValueArray[i - (4 + num + 7)] = ioBuffer.get(i);
			}

			try {
				messageContent = new String(sValueArray, "GBK");
			} catch (UnsupportedEncodingException e) {

			}
		}


		event.setMessageContent(messageContent);


		EventBus.getDefault().post(event);

		ioBuffer.free();
		ioBuffer = null;

	}
	
	/**
	 * Hang-up carries nothing that is read here; an empty event is always posted, even for null
	 * input.
	 */
	private void dealHangUpCall(DataInfo dataInfo) {
		EventHangUpCall0x54 eventHangUpCall = new EventHangUpCall0x54();
		EventBus.getDefault().post(eventHangUpCall);
	}
	
	private void dealDailCallRes(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		EventDailCallRes0x53 event53 = new EventDailCallRes0x53();
		// The result comes from index 3 of the raw command array rather than through the buffer.
		event53.setResult(dataInfo.getCmdData()[3]);
		
		EventBus.getDefault().post(event53);
		
		ioBuffer.free();
		ioBuffer = null;
	}
	
	/**
	 * Posts an incoming-call event. The declared length counts the command byte, so the caller
	 * number is len - 1 bytes, and len == 1 means no number was sent.
	 */
	private void dealInCallEvent(DataInfo dataInfo) {
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();

		EventInCall0X56 event56 = new EventInCall0X56();

		ioBuffer.get();
		
		int len = ioBuffer.get() & 0xff;
		
		if(len == 0) {
			len = ioBuffer.getShort();
		}
		
		ioBuffer.get();		//命令字, 计入len
		
		// A length below 1, or one needing more bytes than remain, returns without posting. For
		// example, len 12 with at least 11 bytes left yields an 11-byte GBK number.
		if(len < 1 || len - 1 > ioBuffer.remaining()) {
			ioBuffer.free();
			ioBuffer = null;
			return;
		}
		
		event56.setHasPhoneNum(len != 1);
		
		if(len != 1) {
			byte[] phoneNumArray = new byte[len - 1];
			
			ioBuffer.get(phoneNumArray);
			
			try {
				String phoneNum = new String(phoneNumArray, "gbk");
				event56.setPhoneNum(phoneNum);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		EventBus.getDefault().post(event56);
		
		ioBuffer.free();
		ioBuffer = null;
	}

	/**
	 * Only the 0x01 meter frame, chosen by the byte at index 4, is decoded; others just free the
	 * buffer. The 21 bytes from index 5 are read in order: 2 status flag, 2 status mark, 3 money,
	 * 2 price, 3 meter, 3 time keep, 6 BCD date.
	 */
	private void dealMeterInfoEvent(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;

		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		byte[] uData = dataInfo.getCmdData();
		switch (uData[4]){
		case 0x01:
			EventMeterInfo2D30 eventMeterInfo2D30 = new EventMeterInfo2D30();
			ioBuffer.position(5);	//头、长度、命令、子命令、0x01
			
			eventMeterInfo2D30.setStatusFlag(ioBuffer.getShort());
			
			eventMeterInfo2D30.setStatusMark(ioBuffer.getShort());
			
			byte[] uMoneyArray = new byte[3];
			ioBuffer.get(uMoneyArray);       //money
			// Money, price, meter and time keep are converted by helper methods on the event
			// itself, so their byte encoding is defined there.
			eventMeterInfo2D30.setMoney(eventMeterInfo2D30.getMoney(uMoneyArray));

			byte[] uPriceArray = new byte[2];
			ioBuffer.get(uPriceArray);     //price
			eventMeterInfo2D30.setPrice(eventMeterInfo2D30.getPriceStr(uPriceArray));
			
			byte[] MerterArray = new byte[3];
			ioBuffer.get(MerterArray);     //wholeMeter
			eventMeterInfo2D30.setTaxiMeter(eventMeterInfo2D30.getMeter(MerterArray));
			
			
			byte[] uTimeKeepArray = new byte[3];
			ioBuffer.get(uTimeKeepArray);      //time keep
			eventMeterInfo2D30.setTimeKeep(eventMeterInfo2D30.getTimeKeep(uTimeKeepArray));
			
			
			byte[] uTimeArray = new byte[6];
			ioBuffer.get(uTimeArray);
			eventMeterInfo2D30.setCurDate(Util.getYMDHMSBCDTime(uTimeArray));
			
			EventBus.getDefault().post(eventMeterInfo2D30);
			
			break;

		default:
			break;
		}
		
		
		ioBuffer.free();
		ioBuffer = null;
	}

	/**
	 * Reads a parameter reply as a run of length-kind-value entries. Plain parameters go into a
	 * map keyed by kind, while driver-related kinds are merged into one DriverInfo instead of the
	 * map.
	 */
	private void dealTerminalParamC2(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		ioBuffer.get();
		
		int len = ioBuffer.get() & 0xff;
		
		if(len == 0) {
			len = ioBuffer.getShort();
		}
		
		ioBuffer.get();		//好像是终端分检通道
		ioBuffer.get();  	//总包数
		ioBuffer.get();		//当前包数
		
		// The declared length counts the three bytes just skipped, so subtracting 3 leaves the
		// size of the entry area that pos is measured against.
		len = len - 3;
		
		int pos = 0;
		DriverInfo driverInfo = null;
		HashMap<Byte, Object> paramMap = new HashMap<>();
		// The loop stops when pos reaches the entry-area size or when fewer than two bytes remain
		// for the next length and kind.
		while (pos < len && ioBuffer.remaining() >= 2) {
			byte singleLen = ioBuffer.get();
			byte kind = ioBuffer.get();
			// singleLen counts the kind byte plus the value, so the value is singleLen - 1 bytes.
			// Parsing ends on a zero or negative length (any length byte of 0x80 or more, since it
			// is signed) or on a value longer than what remains.
			if(singleLen < 1 || singleLen - 1 > ioBuffer.remaining()) {
				break;
			}
			// A length of 1 means a kind with an empty value: nothing is stored, and pos still
			// advances by 2.
			if(singleLen == 1) {
				//空
				pos += (1 + singleLen);
				continue;
			}else {
				byte[] valueArray = new byte[singleLen - 1];
				
				ioBuffer.get(valueArray);
				
				String value = null;
				int intValue = 0;
				short shortValue = 0;
				byte byteValue = 0;
				// Kinds are grouped by value type: 16-bit numbers, GBK strings, a single byte, and
				// 32-bit numbers through Util.byteToInt2. Any kind not listed is stored as a GBK
				// string, and a repeated kind overwrites its earlier map entry.
				switch(kind) {
					/**
					 *	结果：
					 *	%d
					 */
					case 0x24:
					case 0x38:
					case 0x42:
					case 0x43:
					case 0x72:
						shortValue = Util.byte2Short(valueArray, 0);
						
						paramMap.put(kind, shortValue);
						break;
						/**
						 *	结果：
						 *	%s
						 */
					case 0x45:
					case 0x46:
					case 0x25:
					case 0x26:
					case 0x27:
					case 0x40:
					case 0x41:
					case 0x0A:
					case 0x06:
					case 0x05:
					case 0x5A:
						try {
							value = new String(valueArray, "gbk");
							
							paramMap.put(kind, value);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						break;
						/**
						 *	结果：
						 *	%c
						 */	
					case 0x44:
						byteValue = valueArray[0];
						
						paramMap.put((byte) 0x44, byteValue);
						break;
						
						/**
						 *	结果：
						 *	%d
						 */
					case 0x07:
					case 0x47:
						intValue = Util.byteToInt2(valueArray);
						
						paramMap.put(kind, intValue);
						break;
					/****************************************************
					 *	DRIVER PARAM START 
					 ****************************************************/
					case 0x17:	// yunying card name
					// Driver kinds create the DriverInfo on first use. Both 0x17 and 0x21 write
					// the name, so when both arrive the later one wins.
					case 0x21:
						if(driverInfo == null)
							driverInfo = new DriverInfo();
						
						try {
							String driverName = new String(valueArray, "gbk");
							
							driverInfo.setDriverName(driverName);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						break;
						
					case 0x18:
					case 0x22:
						if(driverInfo == null)
							driverInfo = new DriverInfo();
						
						// The certificate string uses the platform default charset, unlike the GBK
						// name.
						String certificateID = new String(valueArray);
						
						driverInfo.setDriverVehCertificate(certificateID);
						break;
						
					case 0x20:
						if(driverInfo == null)
							driverInfo = new DriverInfo();
						
						// Kind 0x20 gives the driver code as BCD through Util.getOthersBCD, while
						// 0x49 gives it as GBK text; whichever comes later is kept.
						String driverCode = Util.getOthersBCD(valueArray);
						driverInfo.setDriverCode(driverCode);
						break;
						
					case 0x49:		// yunbie coder.
						if(driverInfo == null)
							driverInfo = new DriverInfo();
						
						try {
							driverCode = new String(valueArray, "gbk");
							
							driverInfo.setDriverCode(driverCode);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						break;
						/****************************************************
						 *	DRIVER PARAM END 
						 ****************************************************/	
					default:
						try {
							value = new String(valueArray, "gbk");
							
							paramMap.put(kind, value);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						break;
				}
			}
			
			// For example, entry 03 24 00 3C has singleLen 3, stores the 2-byte value 00 3C under
			// kind 0x24, and advances pos by 4.
			pos += (1 + singleLen);
		}

		// The event always gets the map, even when it is empty, and gets a DriverInfo only if at
		// least one driver kind was seen.
		if(EventBus.getDefault().hasSubscriberForEvent(EventTerminalParamC2.class)){
			EventTerminalParamC2 eventTerminalParamC2 = new EventTerminalParamC2();

			if(driverInfo != null) {
				eventTerminalParamC2.setDriverInfo(driverInfo);
			}

			eventTerminalParamC2.setParamMap(paramMap);

			EventBus.getDefault().post(eventTerminalParamC2);
		}
		
		
		ioBuffer.free();
		ioBuffer = null;
	}

	/**
	 * Branches on the sub-command at index 3: 0x05 posts trip data, 0x21 a query time, 0x22 a
	 * current-order request and 0x48 a processing result. Other sub-commands post nothing.
	 */
	private void dealTerminal5cCmd(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();

		ioBuffer.get();
		
		ioBuffer.get();
		ioBuffer.get();
		
		byte ziCmd = ioBuffer.get();
		
		String content = "";
		
		if(ziCmd == 0x05) {
			//提取运营数据
			ioBuffer.get();
			ioBuffer.get();
			
			EventYunYingData eventYunYingData = new EventYunYingData();
			// The content length is a signed byte, so only lengths 1 to 127 read any content; zero
			// or a negative value leaves the content empty.
			byte contentLen = ioBuffer.get();
			
			if(contentLen > 0) {
				byte[] contentArray = new byte[contentLen];
				
				ioBuffer.get(contentArray);
				
				try {
					content = new String(contentArray, "gbk");
				} catch (UnsupportedEncodingException e) {
				}
				
			}else {
				content = "";
			}

			eventYunYingData.setContent(content);

			byte[] upTimeArray = new byte[6];
			
			ioBuffer.get(upTimeArray);
			
			// The up time is six BCD bytes formatted by Util.getYMDHMSBCDTime. The down time below
			// reuses its first 11 characters and adds only its own three clock bytes.
			String upTime = Util.getYMDHMSBCDTime(upTimeArray);

			eventYunYingData.setUpTime(upTime);

			byte[] downTimeArray = new byte[3];

			ioBuffer.get(downTimeArray);

			StringBuffer buffer5 = new StringBuffer(upTime.substring(0, 11));
			for (int i = 0; i < 3; i++) {
				String link = "";
				if (i == 0) {
					link = ":";
				} else if (i == 1) {
					link = ":";
				} else if (i == 2) {
					link = "";
				}

				// Each BCD byte is printed as two hex digits, which for BCD equal its decimal
				// digits, so the bytes 0x14 0x30 0x05 append 14:30:05.
				String stmp = Integer.toHexString(downTimeArray[i] & 0xff);
				buffer5.append(stmp.length() == 1 ? "0" + stmp + link : stmp
						+ link);

			}

			eventYunYingData.setDownTime(buffer5.toString());

			//公价公里
			byte[] pricePerMileArry = new byte[2];

			ioBuffer.get(pricePerMileArry);

			// The per-distance price is two BCD bytes joined with a point, so 0x02 0x50 gives
			// 2.50. The first byte is not zero-padded; the second always is.
			String pricePer = Integer.toHexString(pricePerMileArry[0] & 0xff)
					+ "."
					+ String.format("%02x", pricePerMileArry[1]);
			eventYunYingData.setPricePerMile(pricePer);

			byte[] totalPriceArray = new byte[3];

			ioBuffer.get(totalPriceArray);
			// Total price, total distance and waiting time are three bytes each, converted by
			// methods on the event.
			eventYunYingData.setTotalPrice(eventYunYingData.computeTotalPrice(totalPriceArray));


			byte[] totalMiles = new byte[3];

			ioBuffer.get(totalMiles);

			eventYunYingData.setTotalMiles(eventYunYingData.computeTotalMiles(totalMiles));


			byte[] waitTime = new byte[3];

			ioBuffer.get(waitTime);

			eventYunYingData.setWaitingTime(eventYunYingData.getHMSBCDTime(waitTime));

			if(EventBus.getDefault().hasSubscriberForEvent(EventYunYingData.class)){
				EventBus.getDefault().post(eventYunYingData);
			}

		}else if(ziCmd == 0x21) {
			//获取历史运营数据
			ioBuffer.get();
			
			// After the single skip, the time comes from an absolute four-byte read at index 5,
			// which does not depend on the current position, and is widened to long with sign
			// extension.
			long time = ioBuffer.getInt(5);
			
			EventQueryOrderByTime5C21 eventQueryOrder5C21 = new EventQueryOrderByTime5C21();
			
			eventQueryOrder5C21.setQueryTime(eventQueryOrder5C21.convertToTime(time));
			
			if(EventBus.getDefault().hasSubscriberForEvent(EventQueryOrderByTime5C21.class)){
				EventBus.getDefault().post(eventQueryOrder5C21);
			}
			
		}else if(ziCmd == 0x22) {
			//调度模式 获取当前订单
			if(dataInfo.getCmdData().length == 5) {
				if(EventBus.getDefault().hasSubscriberForEvent(EventQueryCurrentOrder.class)){
					EventQueryCurrentOrder eventQueryCurrentOrder = new EventQueryCurrentOrder();
					EventBus.getDefault().post(eventQueryCurrentOrder);
				}
			}
			
			
		}else if(ziCmd == 0x48) {
			//上发数据处理结果
			byte uKind = ioBuffer.get();

			byte uResult = ioBuffer.get();


			if(EventBus.getDefault().hasSubscriberForEvent(EventSchedulingRes5548.class)){
				EventSchedulingRes5548 eventSchedulingRes5548 = new EventSchedulingRes5548();

				eventSchedulingRes5548.setuKind(uKind);
				eventSchedulingRes5548.setuResult(uResult);

				EventBus.getDefault().post(eventSchedulingRes5548);
			}
			
		}




		ioBuffer.free();
		ioBuffer = null;

	}

	/**
	 * Decodes a terminal message made of a fixed header, an option block of key-length-value
	 * items, and a GBK body. The header's kind byte chooses which event is posted, and channel,
	 * seq and ref together form an order ID.
	 */
	private void dealTerminalMessage(DataInfo dataInfo, int type) {
		if (dataInfo == null || dataInfo.getCmdData() == null)
			return;

		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();

		// Every read here is relative, so the skipped fields must keep this order: header, length,
		// command, kind, flags, ref, seq, three shorts, six time bytes, channel and nine more
		// bytes.
		ioBuffer.get();
		int msgLen = ioBuffer.get() & 0xff;
		if (msgLen == 0) {
			msgLen = ioBuffer.getShort();
		}

		ioBuffer.get();

		byte kind = ioBuffer.get();

		short flags = ioBuffer.getShort();

		short ref = ioBuffer.getShort();

		byte seq = ioBuffer.get();

		ioBuffer.getShort();

		ioBuffer.getShort();
		ioBuffer.getShort();

		//YMDHMS
		ioBuffer.get();
		ioBuffer.get();
		ioBuffer.get();
		ioBuffer.get();
		ioBuffer.get();
		ioBuffer.get();

		byte channel = ioBuffer.get();

		StringBuilder s = new StringBuilder();
		// These nine bytes are consumed so that the position lands on the body length.
		for (int i = 0; i < 9; i++) {
			s.append(ioBuffer.get());
		}
		s.toString();

		int len = -1;
		// The body length is one byte for the plain response and two bytes for the 6B variant. Any
		// other type leaves len at -1, which the later guard rejects.
		if (type == CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES) {
			len = ioBuffer.get() & 0xff;

		} else if (type == CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES_6B) {
			len = ioBuffer.getShort();
		}

		/**
		 *	option
		 */
		byte len1 = (byte) (ioBuffer.get() & 0xff);
		// len1 is the byte size of the option block that the loop below walks; the byte after it
		// is read only to move the position on.
		byte cms = (byte) (ioBuffer.get() & 0xff);

		OptionInfor optionInfo = new OptionInfor();

		int inc = 0;
		// Each option uses 2 + opL bytes of len1. For example, options 01 03 x x x and 06 01 y
		// bring inc to 5 and then 8, so a len1 of 8 ends the loop.
		while (inc < len1) {
			byte opK = ioBuffer.get();
			byte opL = ioBuffer.get();

			// A negative option length, or one beyond the remaining data, drops the whole message
			// without posting.
			if (opL < 0 || opL > ioBuffer.remaining()) {
				ioBuffer.free();
				ioBuffer = null;
				return;
			}

			byte[] contentArray = new byte[opL];

			ioBuffer.get(contentArray);

			String content1;
			try {

				// Keys 0x01 and 0x02 both set the passenger phone and differ only in the hide
				// flag. Unknown keys are skipped, because their bytes were already consumed.
				if (opK == 0x01) {
					//打码乘客号码
					content1 = new String(contentArray, "gbk");
					optionInfo.setCustomerPhone(content1);
					optionInfo.setHidePhoneNum(true);
				} else if (opK == 0x02) {
					//乘客手机号码
					content1 = new String(contentArray, "gbk");
					optionInfo.setCustomerPhone(content1);
					optionInfo.setHidePhoneNum(false);
				} else if (opK == 0x06) {
					//调度业务类型
					optionInfo.setBusinessType(contentArray[0]);

				} else if (opK == 0x10) {
					//呼叫时间
					String time = Util.getYMDHMSBCDTime(contentArray);

					optionInfo.setOrderTime(Util.converFormatTimeString(time));

				} else if (opK == 0x11) {
					//上车经纬度
					byte[] longi = new byte[4];

					// Keys 0x11 and 0x12 carry longitude in bytes 0 to 3 and latitude in bytes 4
					// to 7, each converted by Util.byteTojw. Fewer than 8 bytes make arraycopy
					// throw, and the catch below swallows that, so the option is only partly
					// applied.
					System.arraycopy(contentArray, 0, longi, 0, 4);

					String longiStr = Util.byteTojw(longi);

					optionInfo.setPassengerLongi(longiStr);


					byte[] lati = new byte[4];

					System.arraycopy(contentArray, 4, lati, 0, 4);

					String latiStr = Util.byteTojw(lati);

					optionInfo.setPassengerLati(latiStr);


				} else if (opK == 0x12) {
					//下车经纬度
					byte[] longi = new byte[4];

					System.arraycopy(contentArray, 0, longi, 0, 4);

					String longiStr = Util.byteTojw(longi);
					optionInfo.setDesLongi(longiStr);

					byte[] lati = new byte[4];

					System.arraycopy(contentArray, 4, lati, 0, 4);

					String latiStr = Util.byteTojw(lati);
					optionInfo.setDesLati(latiStr);

				} else if (opK == 0x13) {
					//业务费
					String service_charge = Util.getOthersBCD(contentArray);

					optionInfo.setServiceCharge(service_charge);
				}else if (opK == 0x05) {
					//读取次数
					optionInfo.setReadCount(contentArray[0]);
				}

			} catch (Exception ex) {

			}

			inc = inc + 2 + opL;

		}

		// The body must fit in what remains after the options; otherwise nothing is posted.
		if (len < 0 || len > ioBuffer.remaining()) {
			ioBuffer.free();
			ioBuffer = null;
			return;
		}

		byte[] b = new byte[len];

		ioBuffer.get(b);


		String messageContent = null;

		try {
			messageContent = new String(b, "GBK");
		} catch (UnsupportedEncodingException e) {

		}

		// A body containing the fixed marker text is treated as a remote-update command rather
		// than a message: only EventRemoteUpdate is posted and the method returns early.
		if (messageContent != null && messageContent.contains("selreza")) {
			//update
			if (EventBus.getDefault().hasSubscriberForEvent(EventRemoteUpdate.class)) {
				EventRemoteUpdate eventRemoteUpdate = new EventRemoteUpdate();
				EventBus.getDefault().post(eventRemoteUpdate);
			}
			return;
		}

		if (kind == 0x05) {
			//点招

			byte[] refArray1 = Util.shortToByte(ref);
			// The order ID is Util.byteToInt2 applied to channel, seq and the two bytes of ref, in
			// that order. Kinds 0x05, 0x06 and 0x0D all use the same recipe, so their IDs match
			// across those kinds.
			byte[] orderIdarray = new byte[]{channel, seq, refArray1[0], refArray1[1]};

			int orderId = Util.byteToInt2(orderIdarray);

			if (EventBus.getDefault().hasSubscriberForEvent(EventDianzhaoMessage.class)) {
				EventDianzhaoMessage eventDianzhaoMessage = new EventDianzhaoMessage();
				eventDianzhaoMessage.setOrderId(orderId);
				eventDianzhaoMessage.setMsgContent(messageContent);
				eventDianzhaoMessage.setOptionInfo(optionInfo);

				eventDianzhaoMessage.setChannel(channel);
				eventDianzhaoMessage.setRef(ref);
				eventDianzhaoMessage.setSeq(seq);

				EventBus.getDefault().post(eventDianzhaoMessage);
			}

		} else if (kind == 0x06) {
			//中标

			byte[] refArray1 = Util.shortToByte(ref);
			byte[] orderIdarray = new byte[]{channel, seq, refArray1[0], refArray1[1]};

			int orderId = Util.byteToInt2(orderIdarray);

			if (EventBus.getDefault().hasSubscriberForEvent(EventZhongBiaoMessage.class)) {
				EventZhongBiaoMessage eventZhongBiaoMessage = new EventZhongBiaoMessage();
				eventZhongBiaoMessage.setOrderId(orderId);
				eventZhongBiaoMessage.setMsgContent(messageContent);
				eventZhongBiaoMessage.setOptionInfo(optionInfo);
				eventZhongBiaoMessage.setRef(ref);
				eventZhongBiaoMessage.setChannel(channel);
				eventZhongBiaoMessage.setSeq(seq);

				EventBus.getDefault().post(eventZhongBiaoMessage);
			}
		} else if (kind == 0x0D) {
			//取消订单
			byte[] refArray1 = Util.shortToByte(ref);
			byte[] orderIdarray = new byte[]{channel, seq, refArray1[0], refArray1[1]};

			int orderId = Util.byteToInt2(orderIdarray);


			if (EventBus.getDefault().hasSubscriberForEvent(EventCancelOrder.class)) {
				EventCancelOrder eventCancelOrder = new EventCancelOrder();
				eventCancelOrder.setOrderId(orderId);

				EventBus.getDefault().post(eventCancelOrder);
			}
		} else if(kind == 0x13){
			//预设信息, 不处理

		}else if(kind == 0x12){
			//预设消息: seq 0xff 删除, 否则添加
			if(seq == (byte)0xff){
				// seq reaches this delete branch only as the signed byte -1, which is why the test
				// compares against (byte)0xff rather than the int 255, which could never match.
				if (EventBus.getDefault().hasSubscriberForEvent(EventDeletePresetMessage.class)) {
					EventDeletePresetMessage eventDeletePreseMessage = new EventDeletePresetMessage();
					EventBus.getDefault().post(eventDeletePreseMessage);
				}
			}else{
				if (EventBus.getDefault().hasSubscriberForEvent(EventAddPresetMessage.class)) {
					EventAddPresetMessage eventAddPresetMessage = new EventAddPresetMessage();
					eventAddPresetMessage.setMsgContent(messageContent);
					// The second setReadCount overwrites the first, so the event carries the
					// option block's read count rather than the low byte of ref.
					eventAddPresetMessage.setReadCount((byte)ref);
					eventAddPresetMessage.setReadCount(optionInfo.getReadCount());
					EventBus.getDefault().post(eventAddPresetMessage);
				}
			}

		}else {
			//普通调度消息
			if (EventBus.getDefault().hasSubscriberForEvent(EventDiaoDuMessage6A.class)) {

				EventDiaoDuMessage6A eventDiaoDuMessage6A = new EventDiaoDuMessage6A();

				eventDiaoDuMessage6A.setMsgContent(messageContent);

				//0: 屏幕显示并播报语音
				//1：只显示不播报
				boolean onlyReadMsg = (((flags >> 15) & 1) == 1);

				// Bit 15 is the short's sign bit. After the arithmetic shift, & 1 still isolates
				// it, so a flags value of 0x8000 gives true.
				eventDiaoDuMessage6A.setOnlyReadMsg(onlyReadMsg);

				eventDiaoDuMessage6A.setReadCount(optionInfo.getReadCount());

				EventBus.getDefault().post(eventDiaoDuMessage6A);
			}

		}


		ioBuffer.free();
		ioBuffer = null;
	}

	/**
	 * Decodes video replies. After the header, length and two further bytes, a kind byte selects
	 * begin and success channel masks (0x00), extract availability (0x10) or extract progress
	 * (0x11).
	 */
	private void dealLoadVideo(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		ioBuffer.get();
		
		int len = ioBuffer.get() & 0xff;
		
		if(len == 0) {
			len = ioBuffer.getShort();
		}
		
		ioBuffer.get();
		ioBuffer.get();
		
		byte kind = ioBuffer.get();
		
		ioBuffer.get();
		  
		switch (kind) {
		case 0x00:
			byte data1 = ioBuffer.get();
			
			ioBuffer.get();
			ioBuffer.get();
			
			//通道传输状态
			byte data4 = ioBuffer.get();
			
			if(EventBus.getDefault().hasSubscriberForEvent(EventLoadVideoRes.class)){
				EventLoadVideoRes eventLoadVideoRes = new EventLoadVideoRes();
				// Bit n of the first data byte marks channel n as begun, and bit n of the fourth
				// marks it as successful; for example, 0x05 in data1 marks channels zero and two.
				eventLoadVideoRes.setChannelZeroBegin((data1 & 1) == 1);
				eventLoadVideoRes.setChannelOneBegin(((data1 >> 1) & 1) == 1);
				eventLoadVideoRes.setChannelTwoBegin(((data1 >> 2) & 1) == 1);
				eventLoadVideoRes.setChannelThreeBegin(((data1 >> 3) & 1) == 1);
				eventLoadVideoRes.setChannelFourBegin(((data1 >> 4) & 1) == 1);
				eventLoadVideoRes.setChannelFiveBegin(((data1 >> 5) & 1) == 1);
				eventLoadVideoRes.setChannelSixBegin(((data1 >> 6) & 1) == 1);
				eventLoadVideoRes.setChannelSevenBegin(((data1 >> 7) & 1) == 1);
				
				eventLoadVideoRes.setChannelZeroSuccess((data4 & 1) == 1);
				eventLoadVideoRes.setChannelOneSuccess(((data4 >> 1) & 1) == 1);
				eventLoadVideoRes.setChannelTwoSuccess(((data4 >> 2) & 1) == 1);
				eventLoadVideoRes.setChannelThreeSuccess(((data4 >> 3) & 1) == 1);
				eventLoadVideoRes.setChannelFourSuccess(((data4 >> 4) & 1) == 1);
				eventLoadVideoRes.setChannelFiveSuccess(((data4 >> 5) & 1) == 1);
				eventLoadVideoRes.setChannelSixSuccess(((data4 >> 6) & 1) == 1);
				eventLoadVideoRes.setChannelSevenSuccess(((data4 >> 7) & 1) == 1);
				
				EventBus.getDefault().post(eventLoadVideoRes);
			}
			
			ioBuffer.free();
			ioBuffer = null;
			break;
		case 0x10:
			/**
			 * 0: 存在可提取数据
			 * 1：无可提取数据
			 */
			ioBuffer.get();
			ioBuffer.get();
			ioBuffer.get();

			// Only a zero byte sets canExtractVideo; any other value clears it.
			boolean canExtractVideo = ioBuffer.get() == 0;
			
			if(EventBus.getDefault().hasSubscriberForEvent(EventExtractVideoRes.class)){
				EventExtractVideoRes eventExtractVideoRes = new EventExtractVideoRes();
				eventExtractVideoRes.setCanExtractVideo(canExtractVideo);
				
				EventBus.getDefault().post(eventExtractVideoRes);
			}
			
			ioBuffer.free();
			ioBuffer = null;
			break;
		case 0x11:
			//进度
			/**
			 * 进度    提取状态
			 */
			ioBuffer.get();
			ioBuffer.get();
			// Percent and flag are passed on as raw signed bytes, with no range check.
			byte precent = ioBuffer.get();
			byte flag = ioBuffer.get();
			if(EventBus.getDefault().hasSubscriberForEvent(EventExtractQueryRes.class)){
				EventExtractQueryRes eventExtractQueryRes = new EventExtractQueryRes();
				eventExtractQueryRes.setPrecent(precent);
				eventExtractQueryRes.setExtractFlag(flag);
				
				EventBus.getDefault().post(eventExtractQueryRes);
			}
			
			ioBuffer.free();
			ioBuffer = null;
			break;

		default:
			break;
		}
	}

	/**
	 * Reads only the result at index 4, and only when something subscribes.
	 */
	private void dealEventSetTopLightRes(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		if(EventBus.getDefault().hasSubscriberForEvent(EventSetTopLightRes.class)){
			EventSetTopLightRes eventSetTopLightRes = new EventSetTopLightRes();
			eventSetTopLightRes.setResult(ioBuffer.get(4));
			
			EventBus.getDefault().post(eventSetTopLightRes);
		}
		
		ioBuffer.free();
		ioBuffer = null;
		
	}
	
	/**
	 * Parses a question with its answers: a label, a 4-byte ID, a zero-terminated GBK question,
	 * then answers made of an ID byte and zero-terminated GBK text.
	 */
	private void dealQuestionSettingCmd5534(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		ioBuffer.get();
		
		int len = ioBuffer.get() & 0xff;

		if(len == 0) {
			len = ioBuffer.getShort();
		}
		
		
		ioBuffer.get();
		
		ioBuffer.get();
		
		
		EventQuestion5534 eventQuestion = new EventQuestion5534();
		
		List<AnswerInfo> answerInfoList = new ArrayList<AnswerInfo>();
		
		byte label = ioBuffer.get();
		
		eventQuestion.setLabel(label);
		int questionID = ioBuffer.getInt();
		eventQuestion.setQuestionID(questionID);
		
		//问题的描述
		byte[] content = null;
		byte tm = 0;
		
		int length = 0;
		List<Byte> tmp = new ArrayList<Byte>();
		int i = 0;
		// Collects up to 100 non-zero bytes, and the first zero ends the question. A zero before
		// any text leaves the content unset and length at 0.
		for(; i < 100; ) {
			tm = ioBuffer.get();
			
			if(tm != 0) {
				tmp.add(tm);
				i++;
			}else {
				if(tmp.size() == 0 || tmp.size() > 100) {
					break;
				}else {
					content = new byte[tmp.size()];
					
					for (int j = 0; j < content.length; j++) {
						content[j] = tmp.get(j);
					}
					
					length = i;
					try {
						String questionContent = new String(content, "GBK");
						eventQuestion.setQuestionContent(questionContent);
					} catch (UnsupportedEncodingException e) {
					}
					
					tmp.clear();
					
					break;
				}
			}
		}

		//答案的描述
		answerInfoList.clear();
		int pos = 0;
		// The declared length counts the command, sub-command, label, 4-byte ID, question bytes
		// and terminator, so len - length - 8 is the answer area. With len 30 and a 10-byte
		// question, 12 answer bytes remain.
		int size = len - length - 8;

		// No answer bytes means no event is posted at all.
		if(size < 1){

			ioBuffer.free();
			ioBuffer = null;

			return;
		}

		byte id = 0;
		AnswerInfo info = null;
		int k = 0;
		int count = 0;
		// k counts text and terminator bytes and count counts ID bytes, so k < size - count keeps
		// their sum under size. For example, size 9 with 01 Y e s 00 02 N o 00 yields two answers
		// and stops at k = 7, count = 2.
		for(; k < size - count; k++) {
			if(pos == 0) {
				id = ioBuffer.get();
				count++;
			}

			tm = ioBuffer.get();

			if(tm == 0) {
				// An empty answer, or one over 20 bytes, ends the answer list early; the answers
				// collected so far are still posted.
				if(tmp.size() == 0 || tmp.size() > 20) {
					break;
				}else {
					content = new byte[tmp.size()];

					for (int j = 0; j < content.length; j++) {
						content[j] = tmp.get(j);
					}

					info = new AnswerInfo();

					info.answerID = id;

					try {
						info.content = new String(content, "GBK");
					}catch (Exception ex){

					}

					answerInfoList.add(info);

					tmp.clear();

					pos = 0;
				}
			}else {
				tmp.add(tm);

				pos ++;
			}

		}
		
		eventQuestion.setData(answerInfoList);
		
		if(EventBus.getDefault().hasSubscriberForEvent(EventQuestion5534.class)){
			EventBus.getDefault().post(eventQuestion);
		}
		
		
	}
	
	/**
	 * Parses event definitions: a count byte, then for each event an ID byte and a zero-terminated
	 * GBK name of at most 20 bytes. A count of zero posts EventDelete instead.
	 */
	private void dealEventSettingCmd5532(DataInfo dataInfo){
		
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		ioBuffer.get();
		
		int len = ioBuffer.get() & 0xff;
		
		if(len == 0) {
			len = ioBuffer.getShort();
		}
		
		
		ioBuffer.get();
		
		ioBuffer.get();
		
		byte eventCount = ioBuffer.get();
		
		int i = 0;
		EventStru tmp = null;
		
		// eventCount is signed, so a byte of 0x80 or more is negative, the loop does not run, and
		// an empty list is posted.
		if(eventCount == 0) {
			//删除所有
			if(EventBus.getDefault().hasSubscriberForEvent(EventDelete.class)){
				EventDelete eventDelete = new EventDelete();
				EventBus.getDefault().post(eventDelete);
			}
		}else {
			EventSetting5532 eventSetting5532 = new EventSetting5532();
			List<EventStru> tmpList = new ArrayList<EventStru>();
			for (; i < eventCount; i++) {
				tmp = new EventStru();
				
				tmp.setEventId(ioBuffer.get());
				
				List<Byte> contentTmp = new ArrayList<>();
				byte[] content = null;
				byte tm = 0;
				
				int j = 0;
				// If 20 non-zero bytes arrive before a zero, the loop ends with no name set and no
				// terminator consumed, so the next event's ID is read from that position.
				for(; j < 20; ) {
					tm = ioBuffer.get();
					
					if(tm != 0) {
						contentTmp.add(tm);
						j++;
					}else {
						if(contentTmp.size() == 0 || contentTmp.size() > 20) {
							break;
						}else {
							content = new byte[contentTmp.size()];
							
							for (int k = 0; k < content.length; k++) {
								content[k] = contentTmp.get(k);
							}
							
							String event = null;
							
							try {
								event = new String(content, "GBK");
							}catch (Exception ex){

							}

							tmp.setEventContent(event);
							
							break;
						}
					}
				}
				
				tmpList.add(tmp);
			}
			
			eventSetting5532.setEventList(tmpList);
			
			if(EventBus.getDefault().hasSubscriberForEvent(EventSetting5532.class)){
				EventBus.getDefault().post(eventSetting5532);
			}
			
		}
	}

	/**
	 * Parses a phone book of zero-terminated fields: for each entry a status byte, a phone number
	 * in the default charset, and a GBK contact name. The frame's declared length is reused as the
	 * largest size each field may have.
	 */
	private void dealPhoneBookCmd5512(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		ioBuffer.get();
		
		int len = ioBuffer.get() & 0xff;
		
		if(len == 0) {
			len = ioBuffer.getShort();
		}
		
		
		ioBuffer.get();

		ioBuffer.get();

		byte sum = ioBuffer.get();

		// A negative length can come only from a 16-bit length above 32767, and it stops decoding
		// before any entry is read.
		if(len < 0) {
			ioBuffer.free();
			ioBuffer = null;
			return;
		}
		
		if(sum == 0){
			//删除程序存的电话。
			if(EventBus.getDefault().hasSubscriberForEvent(EventDeletePhoneBook.class)){
				EventDeletePhoneBook eventDeletePhoneBook = new EventDeletePhoneBook();
				EventBus.getDefault().post(eventDeletePhoneBook);
			}
		}else{
			EventUpdatePhoneBook5512 eventUpdatePhoneBook5512 = new EventUpdatePhoneBook5512();
			List<CallStru> tmpList = new ArrayList<CallStru>();
			// sum is a signed byte, so counts of 0x80 or more produce an empty list that is still
			// posted.
			for(int i = 0; i < sum; i++) {
				CallStru content = new CallStru();
				
				content.status = ioBuffer.get();
				
				int len1 = -1;
				byte[] phone = new byte[len];
				for (int j = 0; j < phone.length; j++) {
					phone[j] = ioBuffer.get();
					// The terminator's index becomes the field length. If no zero appears within
					// len bytes, parsing stops and the entries gathered so far are posted.
					if(phone[j] == 0) {
						len1 = j;
						break;
					}
				}
				
				if(len1 < 0) {
					break;
				}
				byte[] ph = new byte[len1];
				System.arraycopy(phone, 0, ph, 0, len1);
				content.phone = new String(ph);
				
				int len2 = -1;
				byte[] contact = new byte[len];
				for (int j = 0; j < contact.length; j++) {
					contact[j] = ioBuffer.get();
					if(contact[j] == 0) {
						len2 = j;
						break;
					}
				}
				
				if(len2 < 0) {
					break;
				}
				byte[] ct = new byte[len2];
				System.arraycopy(contact, 0, ct, 0, len2);
				try {
					content.name = new String(ct, "GBK");
				} catch (UnsupportedEncodingException e) {
				}

				try{
					// Names equal to one of four fixed service-number titles get label -1, and all
					// others get 0. If name decoding failed, name is null, equals throws, and the
					// catch leaves label at CallStru's default.
					if(content.name.equals("服务电话") || content.name.equals("管理电话") || content.name.equals("求助电话") || content.name.equals("报警电话")){
						content.label = -1;
					}else{
						content.label = 0;
					}
				}catch (Exception ex) {

				}

				tmpList.add(content);
			}
			
			eventUpdatePhoneBook5512.setPhoneBookList(tmpList);
			if(EventBus.getDefault().hasSubscriberForEvent(EventUpdatePhoneBook5512.class)){
				EventBus.getDefault().post(eventUpdatePhoneBook5512);
			}
			
		}

	}

	/**
	 * Parses a phone book update with explicit lengths: a type byte (0 means delete all), an entry
	 * count, then for each entry a status byte, the phone length and bytes, and the name length
	 * and bytes.
	 */
	private void dealPhoneBookCmd5511(DataInfo dataInfo){
		if(dataInfo == null || dataInfo.getCmdData() == null) return;
		
		IoBuffer ioBuffer = IoBuffer.allocate(dataInfo.getCmdData().length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(dataInfo.getCmdData());
		ioBuffer.flip();
		
		ioBuffer.get();
		
		int len = ioBuffer.get() & 0xff;
		
		if(len == 0) {
			len = ioBuffer.getShort();
		}
		
		
		ioBuffer.get();
		
		ioBuffer.get();
		
		byte type = ioBuffer.get();
		
		if(type == 0){
			//删除程序存的电话。
			if(EventBus.getDefault().hasSubscriberForEvent(EventDeletePhoneBook.class)){
				EventDeletePhoneBook eventDeletePhoneBook = new EventDeletePhoneBook();
				EventBus.getDefault().post(eventDeletePhoneBook);
			}
		}else{
			EventUpdatePhoneBook5511 eventUpdatePhone5511 = new EventUpdatePhoneBook5511();
			
			eventUpdatePhone5511.setUpdateType(type);
			
			// num is the signed count byte; zero or a negative value posts the event with no list
			// set.
			int num = ioBuffer.get();
			
			if(num > 0) {

				CallStru content = null;
				List<CallStru> tmpList = new ArrayList<>();
				for(int i = 0; i < num; i++) {
					content = new CallStru();
					
					content.status = ioBuffer.get();
					
					byte length = ioBuffer.get();
					
					// A zero or negative length leaves that field unset and reads no bytes for it,
					// but the length byte that follows is still read.
					if(length > 0) {
						byte[] phone = new byte[length];
						ioBuffer.get(phone);
						content.phone = new String(phone);
					}
					
					
					int length_name = ioBuffer.get();
					
					if(length_name > 0) {
						byte[] name = new byte[length_name];
						ioBuffer.get(name);
						try {
							content.name = new String(name, "gbk");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

					// Calling equals on the constants keeps a null name from throwing, and such an
					// entry gets label 0.
					if("服务电话".equals(content.name) || "管理电话".equals(content.name) || "求助电话".equals(content.name) || "报警电话".equals(content.name)){
						content.label = -1;
					}else{
						content.label = 0;
					}

					tmpList.add(content);
					
				}
				
				eventUpdatePhone5511.setPhoneBookList(tmpList);
			}
			
			if(EventBus.getDefault().hasSubscriberForEvent(EventUpdatePhoneBook5511.class)){
				EventBus.getDefault().post(eventUpdatePhone5511);
			}
			
		}
		
		ioBuffer.free();
		ioBuffer = null;

		
	}




}
