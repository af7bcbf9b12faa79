package com.dallanex.creditcard.android;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final BasePageView view;
	final String SendMsgStatus;

	PopupTouchListener(BasePageView view,String SendMsgStatus) {
		this.view = view;
		this.SendMsgStatus = SendMsgStatus;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch closes the popup and reports the close, using the status given when the popup
		// was built.
		view.popupWindow.dismiss();
		ErrorReporter.reportEvent(view.activity,PageNames.getPageTitle(BasePageView.class),"10000006",SendMsgStatus,false);
		return true;
	}
}
