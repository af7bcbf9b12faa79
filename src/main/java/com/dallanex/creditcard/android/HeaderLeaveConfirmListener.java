/*
 * Dialog listener that pops the top view from the activity's view stack; which button was pressed
 * does not matter.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class HeaderLeaveConfirmListener implements DialogInterface.OnClickListener {
	
	final MainHeaderLayout headerLayout;

	HeaderLeaveConfirmListener(MainHeaderLayout mainHeaderLayout) {
		headerLayout = mainHeaderLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	/*移除添加卡页*/
		headerLayout.activity.popView();
	}
}
