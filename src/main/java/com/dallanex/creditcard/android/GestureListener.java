/*
 * Gesture callbacks for GestureLayout: a down sets the layout's touchStarted flag, and a scroll
 * reaches its listener only after that flag is cleared.
 */
package com.dallanex.creditcard.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final GestureLayout layout;

	GestureListener(GestureLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		layout.touchStarted = true;
		return super.onDown(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!layout.touchStarted) {
			layout.listener.onScrolled(distanceX);
		}
		// Returns true unless the movement is mostly vertical, and that value decides whether the
		// layout intercepts.
		return !(Math.abs(distanceY) > Math.abs(distanceX));
	}
}
