/*
 * Page-tracking hook passed to ViewStack.showView: it reports the end of the view currently on top
 * and the start of the incoming one.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class ViewChangeCallback implements ViewCallback {
	final MainHeaderLayout headerLayout;

	ViewChangeCallback(MainHeaderLayout mainHeaderLayout) {
		headerLayout = mainHeaderLayout;
	}

	@Override
	public void onViewChange(View next) {
        // Treats the stack's current view as the page being left, so this must run before the
        // stack switches views; a null current view means there is no previous page to end.
        View previous = this.headerLayout.activity.getViewStack().getCurrentView();
        if (previous != null) {
            ErrorReporter.reportPageEnd(headerLayout.activity, PageNames.getPageTitle(previous.getClass()));
        }
        ErrorReporter.reportPageStart(headerLayout.activity, PageNames.getPageTitle(next.getClass()));
    }
}
