package com.dallanex.creditcard.android;

/**
 * Logging is disabled; both methods do nothing.
 */
public class Logger {

	/**
	 * Always returns 0 and discards the message.
	 */
	public static int logInfo(String tag, String msg) {
		return 0;
	}

	public static int logError(String tag, String msg) {
		return 0;
	}
}
