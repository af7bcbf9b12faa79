package com.dallanex.creditcard.android;

import android.view.View;

class ViewChangeCallback implements ViewCallback {
	final MainHeaderLayout mhl;

	ViewChangeCallback(MainHeaderLayout mainHeaderLayout) {
		mhl = mainHeaderLayout;
	}

	@Override
	public void onViewChange(View next) {
        View previous = this.mhl.activity.getViewStack().getCurrentView();
        if (previous != null) {
            ErrorReporter.reportPageEnd(mhl.activity, PageNames.getPageTitle(previous.getClass()));
        }
        ErrorReporter.reportPageStart(mhl.activity, PageNames.getPageTitle(next.getClass()));
    }
}
