/*
 * Ends the guide on a leftward fling from the last page: the finger must travel more than 120
 * pixels to the left with horizontal speed above 200, and mPageListener must be set.
 */
package com.dallanex.mcharge;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dallanex.mcharge.view.ReViewPager;

public class PagerFlingListener extends GestureDetector.SimpleOnGestureListener {
	final ReViewPager pager;

	private PagerFlingListener(ReViewPager pager) {
		this.pager = pager;
	}

	public PagerFlingListener(ReViewPager pager, PagerChangeListener changeListener) {
		this(pager);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (pager.isEndPage && e1.getX() - e2.getX() > 120F && Math.abs(velocityX) > 200F
				&& pager.mPageListener != null) {
			pager.mPageListener.onGuideFinished();
		}
		// Returning false leaves the fling unconsumed.
		return false;
	}
}
