package com.dallanex.creditcard.android;

import android.view.View;

class ViewChangeCallback implements ViewCallback {
	final MainHeaderLayout mhl;

	ViewChangeCallback(MainHeaderLayout mainHeaderLayout) {
		mhl = mainHeaderLayout;
	}

	@Override
	public void onResult(View next) {
        View previous = this.mhl.activity.getViewStack().getCurrentView();
        if (previous != null) {
            ErrorReporter.pageEnd(mhl.activity, PageNames.getPageTitle(previous.getClass()));
        }
        ErrorReporter.pageStart(mhl.activity, PageNames.getPageTitle(next.getClass()));
    }
}
