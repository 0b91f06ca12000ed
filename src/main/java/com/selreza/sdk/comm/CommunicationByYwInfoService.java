/*
 * Links the serial port to the protocol layer through SerialManagerClient. The constructor starts
 * a ReceiveProcess and then registers a listener for the command codes in CMD_CODES on PORT_NAME.
 * Each frame the listener gets is wrapped in a DataInfo and queued on that ReceiveProcess.
 * Outgoing bytes go to the same port, and exitCommunication unregisters the codes.
 */
package com.selreza.sdk.comm;

import android.content.Context;
import android.hardware.SerialManagerClient;

import com.selreza.sdk.protocol.CmdConstant;
import com.selreza.sdk.protocol.DataInfo;
import com.selreza.sdk.protocol.ReceiveProcess;

/**
 * 通过终端的串口服务收发数据
 */
public class CommunicationByYwInfoService implements CommunicationManager {

	private static final String PORT_NAME = "/dev/ttyS1";

	/**
	 * ProtocolDecoder 处理的命令
	 */
	private static final byte[] CMD_CODES = { CmdConstant.SERIAL_CMD_55, CmdConstant.CMD_MERER_INFO,
			CmdConstant.DIANZHAO_LOGIN_RES, CmdConstant.SERIAL_CMD_4F, CmdConstant.CMD_DAIL_CALL_RESULT,
			CmdConstant.CMD_HANGUP_CALL, CmdConstant.CMD_IN_CALL, CmdConstant.CMD_SEND_SMS_RESPONSE,
			CmdConstant.CMD_RECEIVE_SMS, CmdConstant.SERIAL_CMD_5C,
			CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES,
			CmdConstant.CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES_6B,
			(byte) CmdConstant.QUERY_TERMINAL_PARAM_CMD_C2, (byte) CmdConstant.SET_TERMINAL_PARAM_CMD_C4,
			CmdConstant.CMD_TOUCHUAN_B8, CmdConstant.CMD_REGIEST_RES };

	private SerialManagerClient mSerialManagerClient;
	private ReceiveProcess mReceiveProcess;

	public CommunicationByYwInfoService(Context context) {
		mSerialManagerClient = new SerialManagerClient(context);
		mReceiveProcess = new ReceiveProcess();
		mReceiveProcess.onStart();
		mSerialManagerClient.requestSerialCodes(mSerialClientListener, PORT_NAME, CMD_CODES);
	}

	/**
	 * Instance field initializers run before the constructor body, so this listener already exists
	 * when requestSerialCodes is handed it.
	 */
	private SerialManagerClient.SerialClientListener mSerialClientListener = new SerialManagerClient.SerialClientListener() {

		@Override
		public void onSerialDataReceived(byte dataLen, byte[] data) {
			// 长度字节为0时为长格式, 命令在第4字节
			boolean lengthEqu1 = data[1] != 0;
			// A non-zero length byte selects index 2 for the command, otherwise index 4. For
			// example, frame AA 06 8F ... yields 0x8F; the zero-length case needs at least five
			// bytes.
			mReceiveProcess.AddPackage(new DataInfo(data, lengthEqu1 ? data[2] : data[4], lengthEqu1));
		}
	};

	@Override
	public void sendSerialData(byte[] data) {
		// The whole array is sent, so data must hold exactly the frame.
		mSerialManagerClient.sendSerialCodes(PORT_NAME, data, data.length);
	}

	@Override
	public void exitCommunication() {
		mSerialManagerClient.removeSerialCodes();
	}
}
