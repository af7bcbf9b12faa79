/*
 * Builds and shows an AlertDialog with a title, a message and two buttons in one call.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 常用对话框
 */
public class DialogHelper {

	/**
	 * 显示带确定、取消按钮的对话框
	 */
	public static void showConfirmDialog(Activity activity, String msg, String title, String okText,
			String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(okText, okListener);
		// A null listener still gives a button that simply dismisses the dialog.
		builder.setNegativeButton(cancelText, cancelListener);
		// With false, neither the back key nor a tap outside dismisses the dialog.
		builder.setCancelable(cancelable);
		builder.show();
	}
}
