/*
 * ProgressDialog whose show(String) sets the message before showing, so the text appears together
 * with the dialog.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 网络请求期间显示的加载条
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Activity activity) {
		super(activity);
	}

	/**
	 * 显示带提示文字的加载条
	 */
	public void show(String msg) {
		setMessage(msg);
		show();
	}
}
