package com.selreza.sdk.comm;

/**
 * 与终端MCU通信的接口
 */
public interface CommunicationManager {

	/**
	 * 发送数据到终端
	 */
	void sendSerialData(byte[] data);

	/**
	 * 退出时释放通信资源
	 */
	void exitCommunication();
}
