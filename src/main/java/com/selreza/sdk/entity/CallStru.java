package com.selreza.sdk.entity;

/**
 * 电话本条目
 */
public class CallStru {
	/**
	 * Java byte, so values above 127 read back negative.
	 */
	public byte status;//状态
	public String phone;//电话号码
	public String name;//联系人
	public int label;//-1: 服务、管理、求助、报警电话, 0: 普通电话
}
