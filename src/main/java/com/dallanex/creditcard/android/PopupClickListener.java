/*
 * Opens the page's full-screen order popup when the summary card is tapped, and reports that it
 * opened. Taps are ignored while the activity's layout reports it is busy. The keyboard is hidden
 * and the page scrolled to the top first.
 */
package com.dallanex.creditcard.android;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

class PopupClickListener implements View.OnClickListener {
	final BasePageView view;
	final LinearLayout popupParent;
	final String pageTitle;

	PopupClickListener(BasePageView basePageView,
			LinearLayout listPopupParent,String pageTitle) {
		this.view = basePageView;
		this.popupParent = listPopupParent;
		this.pageTitle = pageTitle;
	}

	@Override
	public void onClick(View v) {
		// A tap while the layout is busy does nothing: no popup and no report.
		if (view.activity.getLayout().isBusy()) {
			return;
		}
		AppUtils.hideKeyboard(view.activity);
		// Needs scrollView to be non-null, which build ensures only on a scrollable page.
		view.scrollView.scrollTo(0, 0);
		// Top-left gravity with zero offsets, combined with the MATCH_PARENT size, makes the
		// window cover the screen.
		view.popupWindow.showAtLocation(popupParent, Gravity.TOP | Gravity.LEFT, 0, 0);
		// Reports the open event under this class's page title and the caller's pageTitle.
		ErrorReporter.reportEvent(view.activity,PageNames.getPageTitle(BasePageView.class),"10000005",pageTitle,false);
	}
}
