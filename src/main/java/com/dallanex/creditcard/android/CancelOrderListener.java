/*
 * Handles clicks on the order-cancel confirmation shown by MainHeaderLayout; any click it receives
 * pops the current view off the activity's view stack.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class CancelOrderListener implements DialogInterface.OnClickListener {

	final MainHeaderLayout headerLayout;

	CancelOrderListener(MainHeaderLayout mainHeaderLayout) {
		headerLayout = mainHeaderLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		/*移除卡表*/
		headerLayout.activity.popView();
	}
}
