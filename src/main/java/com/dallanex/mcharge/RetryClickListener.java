/*
 * Handles the dialog button by posting empty message 9 to the AmountPage's handler. The dialog
 * itself is left alone.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

/**
 * 重试按钮监听器: 再次查询订单结果
 */
class RetryClickListener implements DialogInterface.OnClickListener {
	final AmountPage amountPage;

	RetryClickListener(AmountPage page) {
		amountPage = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		amountPage.handler.sendEmptyMessage(9);
	}
}
