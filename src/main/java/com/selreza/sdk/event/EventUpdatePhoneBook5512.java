/*
 * Carries a list of CallStru phone book entries with no update type; the list is null until its
 * setter is called.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.entity.CallStru;

import java.util.List;

/**
 * 更新电话本事件 5512
 * @ClassName: EventUpdatePhoneBook5512
 */
public class EventUpdatePhoneBook5512 {
	private List<CallStru> phoneBookList;//电话本列表
	
	public List<CallStru> getPhoneBookList() {
		return phoneBookList;
	}
	public void setPhoneBookList(List<CallStru> phoneBookList) {
		this.phoneBookList = phoneBookList;
	}
	
}
