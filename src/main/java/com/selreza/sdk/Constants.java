/*
 * Process-wide mutable time zone byte fields, both starting at zero.
 */
package com.selreza.sdk;

public class Constants {

	public static byte TimeZone = 0;
	public static byte TimeZoneMin = 0;
}
