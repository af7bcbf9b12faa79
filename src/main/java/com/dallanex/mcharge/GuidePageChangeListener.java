/*
 * Only page selection and the end of the guide do anything; the scroll callbacks are left empty.
 */
package com.dallanex.mcharge;

import android.widget.ImageView;

/**
 * Updates the guide's page markers and ends the guide of DallanexGuideActivity.
 */
class GuidePageChangeListener implements GuidePageListener {

	final DallanexGuideActivity activity;

	GuidePageChangeListener(DallanexGuideActivity dallanexGuideActivity) {
		activity = dallanexGuideActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Every marker is reset on each selection, so exactly one shows as current. Each item of
		// flagViews must be an ImageView.
		for (int i = 0; i < activity.flagViews.size(); i++) {
			((ImageView) activity.flagViews.get(i)).setImageResource(ResourceUtils.getDrawableId(activity,
					i == position ? "ump_guide_pageflag_current" : "ump_guide_pageflag_normal"));
		}
	}

	@Override
	public void onGuideFinished() {
		// The guide is marked as seen first, and phone input starts after that.
		activity.markGuideSeen();
		activity.startInputPhone();
	}

}
