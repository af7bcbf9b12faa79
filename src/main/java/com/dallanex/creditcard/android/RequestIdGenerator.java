/*
 * Builds IDs as "A" followed by the current time in milliseconds.
 */
package com.dallanex.creditcard.android;

public class RequestIdGenerator {
	public static String generateId() {
		return "A" + System.currentTimeMillis();
	}
}
