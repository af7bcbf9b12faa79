/*
 * Opens UmpMoreActivity on top of the page's activity, leaving the charge screen open underneath.
 */
package com.dallanex.mcharge;

import android.content.Intent;
import android.view.View;

/**
 * 更多按钮监听器
 */
class MoreClickListener implements View.OnClickListener {

	final AmountPage page;

	MoreClickListener(AmountPage amountpage) {
		page = amountpage;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(page.activity, UmpMoreActivity.class);
		page.activity.startActivity(intent);
		
	}
}
