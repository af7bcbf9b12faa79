/*
 * Mutable public string codes; CODE_ONE and CODE_ONE_ALT hold the same value.
 */
package com.dallanex.creditcard.android;

/** 
 * 状态码
 *
 */
public class StatusCodes {
	public static String CODE_ONE = "1";
	public static String CODE_ZERO = "0";

	public static String CODE_TWO = "2";
	public static String CODE_ONE_ALT = "1";
}
