/*
 * Pairs an int result flag with a certificate code string, both given to the only constructor; the
 * setters can replace either later.
 */
package com.selreza.sdk.event;

public class EventCer8F03 {

	private int result;// 结果标志
	private String driverCode;// 从业资格证代码

	public EventCer8F03(int result, String driverCode) {
		this.result = result;
		this.driverCode = driverCode;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getDriverCode() {
		return driverCode;
	}

	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}

}
