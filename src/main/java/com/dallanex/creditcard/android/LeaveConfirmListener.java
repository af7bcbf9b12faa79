/*
 * Dialog listener for the unsaved-input prompt on CardInputView; any click it receives pops the
 * current view, discarding that input page.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class LeaveConfirmListener implements DialogInterface.OnClickListener {
	final DallanexActivity activity;

	LeaveConfirmListener(DallanexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.popView();
	}
}
