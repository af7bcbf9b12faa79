/*
 * Dialog listener for the back-key prompt on BankCardPage; it ignores which button was pressed and
 * pops the current view through the activity.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class CancelPayListener implements DialogInterface.OnClickListener {
	
	final DallanexActivity activity;
	CancelPayListener(DallanexActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.popView();
	}
}
