/*
 * Keeps at most one progress dialog and one alert dialog for a context and lets callers show or
 * dismiss them. showProgress reuses its dialog across calls, showView builds a new alert each
 * time, and dismissDialogs hides whichever is visible.
 */
package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * 此类提供一些常用Dialog的展示功能
 * 
 */
public class DialogHelper {

	protected Context context;
	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;

	public DialogHelper(Context context) {
		this.context = context;
	}

	/**
	 * 关闭所有对话框
	 */
	public void dismissDialogs() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * 使用已定义的View初始化一个AlertDialog
	 * 
	 * @param view
	 *            需要显示的View
	 */
	public void showView(View view) {
		// Calling show() first lets AlertDialog install its own layout, which setContentView then
		// replaces with the given view. The old alertDialog reference is overwritten, so
		// dismissDialogs only reaches the newest alert.
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(view);
		alertDialog.setCancelable(false);
	}

	/**
	 * 显示延迟加载
	 * 
	 * @param msg
	 *            需要显示的消息
	 */
	public void showProgress(String msg) {
		// Any exception while creating or showing the dialog is printed and swallowed, so callers
		// never see a failure.
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
			}
			// If the dialog is already showing, this call's message is not applied and the spinner
			// keeps its earlier text.
			if (!progressDialog.isShowing()) {
				// 设置进度条风格，风格为圆形，旋转的
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
