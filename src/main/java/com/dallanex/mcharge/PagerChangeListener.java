/*
 * Page-change listener for ReViewPager. It records in isEndPage whether the selected page is the
 * last of mViews, a flag PagerFlingListener reads. It forwards each event to mPageListener when
 * one is set.
 */
package com.dallanex.mcharge;

import android.support.v4.view.ViewPager;

import com.dallanex.mcharge.view.ReViewPager;

public class PagerChangeListener implements ViewPager.OnPageChangeListener {
	final ReViewPager pager;

	public PagerChangeListener(ReViewPager reViewPager) {
		pager = reViewPager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pager.mPageListener != null) {
			pager.mPageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pager.mPageListener != null) {
			pager.mPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Updated before forwarding, so the listener already sees the new flag.
		if (position == pager.mViews.size() - 1)
			pager.isEndPage = true;
		else
			pager.isEndPage = false;
		if (pager.mPageListener != null) {
			pager.mPageListener.onPageSelected(position);
		}
	}

}
