/*
 * LinearLayout that passes every touch event to a GestureDetector before normal dispatch, and
 * takes the gesture from its children when the detector handled the event. GestureListener reports
 * scrolls to the SwipeListener. An ACTION_UP is intercepted and reported as onTouchUp when the
 * activity's layout asks for touches to be intercepted. setListener must be called before touches
 * arrive.
 */
package com.dallanex.creditcard.android;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GestureLayout extends LinearLayout {
	public SwipeListener listener;

	private GestureDetector gestureDetector;

	private boolean gestureHandled;

	private DallanexActivity activity;

	boolean touchStarted = false;

	public GestureLayout(DallanexActivity ctx) {
		super(ctx);
		activity = ctx;
		gestureDetector = new GestureDetector(new GestureListener(this));
	}

	public void setListener(SwipeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureHandled = gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);

		if (activity.getLayout().shouldInterceptTouch()
				&& ev.getAction() == MotionEvent.ACTION_UP) {
			listener.onTouchUp();
			return true;
		}

		return gestureHandled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Clearing touchStarted here lets GestureListener forward later scrolls of this touch to
		// the listener.
		touchStarted = false;
		return super.onTouchEvent(ev);
	}
}
