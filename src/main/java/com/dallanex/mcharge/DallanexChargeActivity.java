/*
 * Hosts a charge screen whose view and logic come from an AmountPage built in onCreate from the
 * optional "record" extra. The phone number from the "phoneNum" extra is then passed to that
 * controller, but only when it is non-empty. Results for request code 1987 are forwarded to the
 * controller, and every result also reaches the base class. onPause and onResume report to the
 * MobclickAgent analytics.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

public class DallanexChargeActivity extends Activity {
	private Dialog dialog;
	private AmountPage controller;
	

	/**
	 * Returns null when the intent has no "phoneNum" extra, which onCreate treats like an empty
	 * number.
	 */
	private String getPhoneNumExtra() {
		Intent intent = getIntent();
		String phoneNum = null;
		if (intent.hasExtra("phoneNum")) {
			phoneNum = intent.getStringExtra("phoneNum");
		}
		return phoneNum;
	}

	private RechargeRecord getRecordExtra() {
		Intent intent = getIntent();
		RechargeRecord record = null;
		if (intent.hasExtra("record")) {
			record = (RechargeRecord) intent.getSerializableExtra("record");
		}
		return record;
	}

	/**
	 * Does nothing when no dialog is held or it is not currently showing.
	 */
	public void dismissDialog() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1987:
			controller.onActivityResult(requestCode, resultCode, data);
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		String phoneNum = getPhoneNumExtra();
		RechargeRecord record = getRecordExtra();
		// The controller is created before setContentView because the content view is taken from
		// it.
		controller = new AmountPage(this, record);
		this.setContentView(controller.getView());
		
		if(!TextUtils.isEmpty(phoneNum)){
			controller.setPhoneNum(phoneNum);
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
