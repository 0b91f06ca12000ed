/*
 * Carries the options of a dispatch message: passenger phone and whether to mask it, business
 * type, call time, pickup and drop-off coordinates, service fee and read count. Nothing is parsed
 * or validated, and coordinates, time and fee stay text exactly as set. The object can be
 * serialized with standard Java serialization.
 */
package com.selreza.sdk.entity;

import java.io.Serializable;

/**
 * 调度消息的选项信息
 */
public class OptionInfor implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String customerPhone;//乘客电话
	private boolean hidePhoneNum;//电话是否打码
	private byte businessType;//调度业务类型
	private String orderTime;//呼叫时间
	/**
	 * The four coordinates are stored as given, with no numeric form or range check.
	 */
	private String passengerLongi;//上车经度
	private String passengerLati;//上车纬度
	private String desLongi;//下车经度
	private String desLati;//下车纬度
	private String serviceCharge;//业务费
	/**
	 * A byte, so the count holds values from -128 to 127.
	 */
	private byte readCount;//读取次数

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public boolean isHidePhoneNum() {
		return hidePhoneNum;
	}

	public void setHidePhoneNum(boolean hidePhoneNum) {
		this.hidePhoneNum = hidePhoneNum;
	}

	public byte getBusinessType() {
		return businessType;
	}

	public void setBusinessType(byte businessType) {
		this.businessType = businessType;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPassengerLongi() {
		return passengerLongi;
	}

	public void setPassengerLongi(String passengerLongi) {
		this.passengerLongi = passengerLongi;
	}

	public String getPassengerLati() {
		return passengerLati;
	}

	public void setPassengerLati(String passengerLati) {
		this.passengerLati = passengerLati;
	}

	public String getDesLongi() {
		return desLongi;
	}

	public void setDesLongi(String desLongi) {
		this.desLongi = desLongi;
	}

	public String getDesLati() {
		return desLati;
	}

	public void setDesLati(String desLati) {
		this.desLati = desLati;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public byte getReadCount() {
		return readCount;
	}

	public void setReadCount(byte readCount) {
		this.readCount = readCount;
	}
}
