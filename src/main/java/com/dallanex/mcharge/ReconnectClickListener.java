/*
 * Handles the retry button of a network-error dialog by checking AmountPage's last query result.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

/**
 * 网络异常时的重试按钮监听器: 已下单则重新查询订单, 否则重新下单
 */
class ReconnectClickListener implements DialogInterface.OnClickListener {
	final AmountPage amountPage;

	ReconnectClickListener(AmountPage page) {
		amountPage = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null queryResult, or any retCode other than "0000", resubmits; "0000" posts message 9,
		// as RetryClickListener does.
		if (amountPage.queryResult != null && "0000".equals(amountPage.queryResult.get("retCode"))) {
			amountPage.handler.sendEmptyMessage(9);
		} else {
			amountPage.submitOrder();
		}
	}
}
