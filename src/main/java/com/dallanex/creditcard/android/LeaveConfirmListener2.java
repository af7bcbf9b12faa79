package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class LeaveConfirmListener2 implements DialogInterface.OnClickListener {
	
	final MainHeaderLayout mhl;

	LeaveConfirmListener2(MainHeaderLayout mainHeaderLayout) {
		mhl = mainHeaderLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	/*移除添加卡页*/
		mhl.activity.popView();
	}
}
