/*
 * Closes the charge activity that owns the page and plays the same slide transition used when the
 * charge flow finishes.
 */
package com.dallanex.mcharge;

import android.view.View;

/**
 * 返回按钮监听器
 */
class BackClickListener implements View.OnClickListener {

	final AmountPage page;

	BackClickListener(AmountPage amountpage) {
		page = amountpage;
	}

	@Override
	public void onClick(View view) {
		page.activity.finish();
		page.activity.overridePendingTransition(ResourceUtils.getAnimId(page.activity,
				"ump_slide_left_in"), ResourceUtils.getAnimId(page.activity,
				"ump_slide_right_out"));
		
	}
}
