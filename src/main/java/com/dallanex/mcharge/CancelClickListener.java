/*
 * Dialog listener that only calls AmountPage.finishWithResult; the dialog and the pressed button
 * are ignored.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

/**
 * 取消按钮监听器: 结束页面并返回结果, 充值记录页显示失败记录
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final AmountPage amountPage;

	CancelClickListener(AmountPage page) {
		amountPage = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		amountPage.finishWithResult();
	}
}
