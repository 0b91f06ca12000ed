/*
 * Holds a buffer and a separate length; nothing ties len to data.length.
 */
package com.selreza.sdk.entity;

/**
 * 待发送的数据及其有效长度
 */
public class SendDataInfo {
	public byte[] data;
	public int len;
}
