/*
 * Static helpers for the wire format. They round doubles, convert between shorts and big-endian
 * bytes, read unsigned big-endian integers, turn BCD bytes into digit strings and timestamps,
 * reformat time text, and turn four coordinate bytes into a six-decimal string. getYMDHMSBCDTime
 * builds on getOthersBCD, and byteTojw builds on byteToInt2.
 */
package com.selreza.sdk;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Util {

	/**
	 * 四舍五入保留6位小数
	 */
	public static double formateDouble(double value) {
		// Going through Double.toString rounds the shortest decimal form rather than the binary
		// value, so 1.0000005 rounds half up to 1.000001.
		return new BigDecimal(Double.toString(value)).setScale(6, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * short转2字节, 高位在前
	 */
	public static byte[] shortToByte(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/**
	 * b[offset]为高位, b[offset+1]为低位
	 */
	public static short byte2Short(byte[] b, int offset) {
		// Masking each byte with 0xff stops sign extension: {0x12, 0x34} gives 0x1234, and {0xFF,
		// 0xFE} gives -2 after the cast.
		return (short) (((b[offset] & 0xff) << 8) | (b[offset + 1] & 0xff));
	}

	/**
	 * 所有字节按无符号大端读成一个数, 第一个字节为最高位
	 */
	public static int byteToInt2(byte[] b) {
		int value = 0;
		for (int i = 0; i < b.length; i++) {
			// An empty array gives 0, and only the last four bytes survive the shifts. With four
			// bytes and the top bit set, the int comes out negative.
			value = (value << 8) | (b[i] & 0xff);
		}
		return value;
	}

	/**
	 * BCD码转字符串, {0x12, 0x34} 为 "1234"
	 */
	public static String getOthersBCD(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Each byte adds its high nibble and then its low nibble, both appended as decimal
			// ints.
			sb.append((b[i] >> 4) & 0x0f).append(b[i] & 0x0f);
		}
		return sb.toString();
	}

	/**
	 * 6字节BCD时间 YY MM DD hh mm ss 转为 "20YY-MM-DD hh:mm:ss"
	 */
	public static String getYMDHMSBCDTime(byte[] b) {
		String bcd = getOthersBCD(b);
		// Needs at least six bytes or substring throws: {0x24, 0x05, 0x06, 0x13, 0x45, 0x00} gives
		// "2024-05-06 13:45:00".
		return "20" + bcd.substring(0, 2) + "-" + bcd.substring(2, 4) + "-" + bcd.substring(4, 6) + " "
				+ bcd.substring(6, 8) + ":" + bcd.substring(8, 10) + ":" + bcd.substring(10, 12);
	}

	/**
	 * 按 yyyy-MM-dd HH:mm:ss 重新格式化时间, 无法解析时原样返回
	 */
	public static String converFormatTimeString(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The round trip through a Date pads single digits, so "2024-5-6 8:07:00" becomes
			// "2024-05-06 08:07:00". SimpleDateFormat is lenient by default, so month 13 rolls
			// into the next year instead of failing.
			return format.format(format.parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 4字节经纬度(单位百万分之一度)转为保留6位小数的字符串
	 */
	public static String byteTojw(byte[] b) {
		// The mask reads the int as unsigned before moving the point six places: bytes 07 3D F1 60
		// are 121500000 and give "121.500000".
		long value = byteToInt2(b) & 0xffffffffL;
		return new BigDecimal(value).movePointLeft(6).setScale(6).toPlainString();
	}
}
