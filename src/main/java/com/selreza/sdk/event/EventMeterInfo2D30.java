/*
 * Holds one meter reading: two short status values and display strings for amount, unit price,
 * distance, elapsed time and current time. It also has helpers that turn packed BCD bytes into
 * those strings. The helpers only return text and leave the fields alone, so a caller converts
 * first and then stores the result through the matching setter. Each of the four byte helpers
 * catches any exception and returns an empty string instead.
 */
package com.selreza.sdk.event;

import com.selreza.sdk.Util;

public class EventMeterInfo2D30 {
	private short statusFlag;	//状态标识
	private short statusMark;	//状态标识
	private String money;		//金额
	private String price;		//单价
	private String taxiMeter;	//里程
	private String timeKeep;	//计时
	private String curDate;		//当前时间
	
	public EventMeterInfo2D30() {
		super();
	}
	public short getStatusFlag() {
		return statusFlag;
	}
	public void setStatusFlag(short statusFlag) {
		this.statusFlag = statusFlag;
	}
	public short getStatusMark() {
		return statusMark;
	}
	public void setStatusMark(short statusMark) {
		this.statusMark = statusMark;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTaxiMeter() {
		return taxiMeter;
	}
	public void setTaxiMeter(String taxiMeter) {
		this.taxiMeter = taxiMeter;
	}
	public String getTimeKeep() {
		return timeKeep;
	}
	public void setTimeKeep(String timeKeep) {
		this.timeKeep = timeKeep;
	}
	public String getCurDate() {
		return curDate;
	}
	public void setCurDate(String curDate) {
		this.curDate = curDate;
	}
	
	

	/**
	 * Reads three bytes: the first two form the integer part through bcd2Str and the third goes to
	 * Util.getOthersBCD as the fraction; an array shorter than three bytes throws inside the try
	 * and yields an empty string.
	 */
	public String getMoney(byte[] Money) {
		String s = "";
		try {
			byte[] iOne = {Money[0], Money[1]};
			byte[] iTwo = {Money[2]};
			
			s = bcd2Str(iOne) + "." + Util.getOthersBCD(iTwo);
		} catch (Exception e) {
		}
		return s;
	}
	
	/**
	 * Uses two BCD bytes, for example {0x02,0x50} gives "2.50". The fraction always keeps both of its
	 * digits, so {0x02,0x05} gives "2.05".
	 */
	public String getPriceStr(byte[] Price) {
		String s = "";
		try {
			byte[] iOne = {Price[0]};
			byte[] iTwo = {Price[1]};
			
			s = bcd2Str(iOne) + "." + Util.getOthersBCD(iTwo);
		} catch (Exception e) {
		}
		return s;
	}
	
	public String getMeter(byte[] TaxiMeter) {
		String s = "";
		try {
			byte[] iOne = {TaxiMeter[0], TaxiMeter[1]};
			byte[] iTwo = {TaxiMeter[2]};
			
			s = bcd2Str(iOne) + "." + Util.getOthersBCD(iTwo);
		} catch (Exception e) {
		}
        return s;
	}
	
	/**
	 * Each of the three bytes becomes one part through bcd2Str, so {0x01,0x05,0x30} gives
	 * "1时5分30秒" once each leading zero is dropped.
	 */
	public String getTimeKeep(byte[] Timekeep) {
		String s = "";
		
		try {
			byte[] iOne = {Timekeep[0]};
			byte[] iTwo = {Timekeep[1]};
			byte[] iThi = {Timekeep[2]};
			
			s = bcd2Str(iOne) + "时" + bcd2Str(iTwo) + "分" + bcd2Str(iThi) + "秒";
		} catch (Exception e) {
		}
		
		return s;
	}
	
	// BCD 转字符串，去掉首位的 0; 只用于整数部分
	private String bcd2Str(byte[] bytes) {
        // Appends each nibble as its decimal value, so {0x01,0x25} builds "0125" and returns "125"
        // once the single leading zero is removed.
        StringBuffer temp = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
            temp.append((byte) (bytes[i] & 0xf));
        }
        return temp.toString().substring(0, 1).equalsIgnoreCase("0") ? temp.toString().substring(1) : temp.toString();
    }
}
