package com.dallanex.mcharge;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dallanex.mcharge.view.ReViewPager;

/**
 * Finishes the guide on a strong leftward fling on the last page.
 */
public class PagerFlingListener extends GestureDetector.SimpleOnGestureListener {
	final ReViewPager pager;

	private PagerFlingListener(ReViewPager reviewpager) {
		pager = reviewpager;
	}

	/**
	 * The second argument is ignored.
	 */
	public PagerFlingListener(ReViewPager reviewpager, PagerChangeListener pagerchangelistener) {
		this(reviewpager);
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		// The finger must move more than 120 px from right to left, and horizontal velocity must
		// exceed 200.
		if (pager.isEndPage && motionevent.getX() - motionevent1.getX() > 120F && Math.abs(f) > 200F
				&& pager.mPageListener != null) {
			pager.mPageListener.onGuideFinished();
		}
		// Returning false leaves the event for the pager's own paging.
		return false;
	}
}
