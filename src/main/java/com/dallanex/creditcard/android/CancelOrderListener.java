package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class CancelOrderListener implements DialogInterface.OnClickListener {

	final MainHeaderLayout mhl;

	CancelOrderListener(MainHeaderLayout mainHeaderLayout) {
		mhl = mainHeaderLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		/*移除卡表*/
		mhl.activity.popView();
	}
}
