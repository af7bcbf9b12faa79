package com.dallanex.mcharge;

/**
 * Page callbacks forwarded by the pager, plus the end-of-guide event.
 */
public interface GuidePageListener {
	public void onPageScrollStateChanged(int arg0);

	public void onPageScrolled(int arg0, float arg1, int arg2);

	public void onPageSelected(int arg0);

	public void onGuideFinished();
}
