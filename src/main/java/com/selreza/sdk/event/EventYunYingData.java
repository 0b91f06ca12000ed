/*
 * Holds one trip's operating data as display strings, such as boarding and alighting times, unit
 * price, total fare, distance and waiting time. It also offers helpers that turn packed bytes into
 * those strings. The helpers read each byte as hex digits and leave the fields alone, so a caller
 * converts first and then stores the result.
 */
package com.selreza.sdk.event;

/**
 * 运营数据
 * @ClassName: EventYunYingData
 */
public class EventYunYingData {

	private String content;		//运营信息选项
	private String upTime;		//上车时间
	private String downTime;	//下车时间
	private String pricePerMile;//单价/公里
	private String totalPrice;	//总费用
	private String totalMiles;	//总公里数
	private String WaitingTime;	//等待时间
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUpTime() {
		return upTime;
	}
	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}
	public String getDownTime() {
		return downTime;
	}
	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}
	public String getPricePerMile() {
		return pricePerMile;
	}
	public void setPricePerMile(String pricePerMile) {
		this.pricePerMile = pricePerMile;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getTotalMiles() {
		return totalMiles;
	}
	public void setTotalMiles(String totalMiles) {
		this.totalMiles = totalMiles;
	}
	public String getWaitingTime() {
		return WaitingTime;
	}
	/**
	 * The setter writes the capitalised field WaitingTime, which is the field the getter reads.
	 */
	public void setWaitingTime(String waitingTime) {
		WaitingTime = waitingTime;
	}
	
	
	
	/**
	 * 计算总费用
	 */
	public String computeTotalPrice(byte[] b) {
		// Byte zero is written without padding and dropped when zero, byte one ends the integer
		// part, and the rest form the two-digit fraction, so {0x01,0x05,0x50} gives "105.50元".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String  stmp = Integer.toHexString(b[i] & 0xff);
			if(i == 0){
				buffer.append(stmp.equalsIgnoreCase("0") ? "" : stmp);
			}
			else if(i == 1){
				if(buffer.length() == 0){
					// With no leading part the second byte is the whole integer part, so
					// {0x00,0x00,0x50} gives "0.50元".
					buffer.append(stmp+".");
				}else{
					buffer.append(stmp.length()==1? ("0" + stmp  + ".") : (stmp  + "."));	
				}
				
			}		
			else{			
				buffer.append(stmp.length()==1? ("0" + stmp  + "元") : (stmp  + "元"));
			}
		}
		return buffer.toString();
	}
	
	/**
	 * 计算总公里数
	 */
	public String computeTotalMiles(byte[] b) {
		// Formats the same way as computeTotalPrice but with "KM" as the unit, so {0x00,0x12,0x05}
		// gives "12.05KM".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String  stmp = Integer.toHexString(b[i] & 0xff);
			if(i == 0){
				buffer.append(stmp.equalsIgnoreCase("0") ? "":stmp);
			}
			else if(i == 1){
				if(buffer.length() == 0){
					buffer.append(stmp+".");
				}else{
					buffer.append(stmp.length()==1? ("0" + stmp  + ".") : (stmp  + "."));
				}
				
			}		
			else{			
				buffer.append(stmp.length()==1? ("0" + stmp  + "KM") : (stmp  + "KM"));
				
			}
		}
		return buffer.toString();
	}
	
	
	/**
	 * 计算等待时间
	 */
	public String getHMSBCDTime(byte[] b) {
		// Always reads exactly three bytes, so a shorter array throws; no digit is padded, so
		// {0x01,0x05,0x30} gives "1H5M30S".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < 3; i++) {
			String link = "";
			if(i == 0){
				link = "H";
			}
			else if(i == 1){
				link = "M";
			}		
			else{
				link= "S";
			}
			String  stmp = Integer.toHexString(b[i] & 0xff);
			buffer.append(stmp + link);
		}
		return buffer.toString();
	}
	
	
	
	
	
}
