/*
 * Holds a query time string and converts protocol second counts into formatted time text.
 */
package com.selreza.sdk.event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 按时间查询历史运营数据 5C21
 * @ClassName: EventQueryOrderByTime5C21
 */
public class EventQueryOrderByTime5C21 {
	private String queryTime;//查询时间

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	/**
	 * 自2000-01-01 00:00:00(北京时间)起的秒数转为 yyyy-MM-dd HH:mm:ss
	 */
	public String convertToTime(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The fixed +08:00 zone keeps the output independent of the device's zone; seconds 86400
		// gives "2000-01-02 00:00:00".
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		// 946656000 为 2000-01-01 00:00:00 +08:00 的UNIX秒数
		return format.format(new Date((946656000L + seconds) * 1000L));
	}
}
