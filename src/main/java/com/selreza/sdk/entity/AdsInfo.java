package com.selreza.sdk.entity;

/**
 * 广告信息
 */
public class AdsInfo {
	/**
	 * ADsDao.GetADList fills only this field, from the media number column.
	 */
	public String number;//媒体编号
}
