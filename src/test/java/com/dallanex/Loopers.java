/*
 * Lets Robolectric's main looper run until a Callable returns true. After 30 seconds of wall time
 * it fails with an AssertionError.
 */
package com.dallanex;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.os.Looper;

/**
 * Lets the main looper run until a condition holds (requests go to the stand-in server on a
 * background thread and come back through the main looper).
 */
public final class Loopers {
	private Loopers() {
	}

	public static void runUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// The condition is checked before each idle, so a condition that is already true costs
		// only the final idle.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle runs any tasks that were posted while the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
