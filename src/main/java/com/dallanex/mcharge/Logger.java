package com.dallanex.mcharge;

// Logging is disabled; every method only returns 0.
public class Logger {

	/**
	 * The message string is still built by callers even though it is discarded.
	 */
	public static int log(String msg) {
		return 0;
	}

	public static int log(String tag, String msg) {
		return 0;
	}

	public static int logError(String tag, String msg) {
		return 0;
	}
}
