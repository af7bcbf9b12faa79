/*
 * Callbacks a guide pager forwards: three page-change events, plus onGuideFinished when the guide
 * ends.
 */
package com.dallanex.mcharge;

public interface GuidePageListener {
	public void onPageScrollStateChanged(int state);

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	public void onPageSelected(int position);

	public void onGuideFinished();
}
