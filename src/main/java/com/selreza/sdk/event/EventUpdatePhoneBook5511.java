/*
 * Carries a phone book update as an update-type byte plus a list of CallStru entries; the list
 * stays null until setPhoneBookList is called, and the getter returns it as stored.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.entity.CallStru;

import java.util.List;

/**
 * 更新电话本事件 5511
 * @ClassName: EventUpdatePhoneBook5511
 */
public class EventUpdatePhoneBook5511 {
	private byte updateType;//更新类型
	private List<CallStru> phoneBookList;//电话本列表
	public byte getUpdateType() {
		return updateType;
	}
	public void setUpdateType(byte updateType) {
		this.updateType = updateType;
	}
	
	public List<CallStru> getPhoneBookList() {
		return phoneBookList;
	}
	public void setPhoneBookList(List<CallStru> phoneBookList) {
		this.phoneBookList = phoneBookList;
	}
	
}
