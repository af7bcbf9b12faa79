/*
 * Handles guide pager events for DallanexInputPhoneActivity. A page selection lights the matching
 * page-flag image. Finishing the guide records it as seen, starts a new DallanexInputPhoneActivity
 * and finishes the current one. Scroll callbacks do nothing.
 */
package com.dallanex.mcharge;

import android.content.Intent;
import android.widget.ImageView;

class GuideActivityPageListener implements GuidePageListener {

	final DallanexInputPhoneActivity activity;

	GuideActivityPageListener(DallanexInputPhoneActivity dallanexInputPhoneActivity) {
		activity = dallanexInputPhoneActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Each flag is reset on every call, so at most the one at position shows the current
		// image; this assumes one ImageView in flagViews per page.
		for (int i = 0; i < activity.flagViews.size(); i++) {
			if (i == position) {
				((ImageView) activity.flagViews.get(i)).setImageResource(
						ResourceUtils.getDrawableId(activity, "ump_guide_pageflag_current"));
			} else {
				((ImageView) activity.flagViews.get(i)).setImageResource(
						ResourceUtils.getDrawableId(activity, "ump_guide_pageflag_normal"));
			}
		}
	}

	@Override
	public void onGuideFinished() {
		activity.markGuideSeen();
		Intent intent = new Intent(activity, DallanexInputPhoneActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
