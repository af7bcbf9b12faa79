/*
 * Closes the order popup on any touch that reaches the window and reports the close. The touch is
 * consumed, so nothing inside the popup receives it.
 */
package com.dallanex.creditcard.android;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final BasePageView view;
	final String pageTitle;

	PopupTouchListener(BasePageView view,String pageTitle) {
		this.view = view;
		this.pageTitle = pageTitle;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dismisses whatever window the page field currently holds, which is the one most recently
		// built.
		view.popupWindow.dismiss();
		ErrorReporter.reportEvent(view.activity,PageNames.getPageTitle(BasePageView.class),"10000006",pageTitle,false);
		// Returning true consumes the event, so the popup never handles touches itself.
		return true;
	}
}
