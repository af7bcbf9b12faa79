/*
 * Static helpers used by the card screens. They build looping frame animations from numbered
 * drawables, read a stored config value with a built-in fallback, and map card type codes to
 * labels. They also show and hide the soft keyboard and check expiry, phone number and network
 * state. Each of the four alert helpers shows its dialog and then reports the message through
 * ErrorReporter under the BankCardPage title with event code "10000007". Because isValidExpiry
 * calls showAlert itself, a failed expiry check both shows a dialog and files a report.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * This class includes utility methods for UI, input validation and network
 * state.
 */
public final class AppUtils {

	public static AnimationDrawable createFrameAnimation(Context context,
			String prefixOfImageNames, int count) {
		AnimationDrawable animation = new AnimationDrawable();
		// Frames are looked up as prefix plus 1 through prefix plus count, so prefix "load" with
		// count 3 loads drawables load1, load2 and load3 in that order; a count of 0 gives an
		// animation with no frames.
		for (int i = 1; i <= count; i++) {
			Drawable frameDrawable = context.getResources().getDrawable(
					ResourceUtils.getDrawableId(context, prefixOfImageNames
							+ i));
			// Each frame is shown for 200 ms, and setOneShot(false) below makes the whole sequence
			// loop.
			animation.addFrame(frameDrawable, 200);
		}
		animation.setOneShot(false);
		return animation;
	}

	public static String getPublicKey(Context context) {
		ConfigStore store = new ConfigStore(context);
		String seq = store.getConfig("newestUmpSeq");
		// ConfigStore.getConfig returns the empty string for a key that was never saved, so an
		// unsaved key falls back to the built-in string below.
		if (TextUtils.isEmpty(seq)) {
			seq = "30819F300D06092A864886F70D010101050003818D003081890281810092E0B4EE85A1EC525857EEDA96AB0070B1EFE456E85C560744883105C8303B9128FB114ADC63A3DE2C0D459582101AC9AAF1952E52B0D84DDA0841D020378EE519A290CE5EF6B566B6596B020823A3BEBDC60392EB3E4E79BFEB276634528331DBA18244DBF57EC4CF6C790FC6D1CDA8CCF9DB983D2FE642EF5EB38F8A258C890203010001";
		}
		return seq;
	}

	public static String getCardTypeName(String type) {
		String typeName = "";
		// Type "2" is treated the same as CODE_ONE; any other code, including null, gives the
		// empty string.
		if (StatusCodes.CODE_ONE.equals(type) || "2".equals(type)) {
			typeName = "信用卡";
		} else if (StatusCodes.CODE_ZERO.equals(type)) {
			typeName = "借记卡";
		}
		return typeName;
	}

	public static void hideKeyboard(Activity act) {
		// Any exception while hiding, such as a missing window, is caught and printed, so it does
		// not reach the caller.
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(act.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showKeyboard(Activity act, View view) {
		InputMethodManager imm = (InputMethodManager) act
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	public static final void showAlert(Context context, String title,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK button only dismisses the dialog, and this variant leaves the dialog cancelable
		// by the back key, unlike the variants below.
		builder.setPositiveButton("确定", new OkDismissListener());
		builder.create();
		builder.show();

		// 错误汇报
		ErrorReporter.reportEvent(context, PageNames
				.getPageTitle(BankCardPage.class),
				"10000007", message, false);
	}

	public static final void showAlertWithListener(Context context,
			String title, String message,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		builder.create();
		// show() builds the dialog again from the builder, so this non-cancelable setting still
		// applies even though it comes after create().
		builder.setCancelable(false);
		builder.show();

		// 错误汇报
		ErrorReporter.reportEvent(context, PageNames
				.getPageTitle(BankCardPage.class),
				"10000007", message, false);
	}

	public static final void showAlertWithKeyListener(Context context,
			String title, String message,
			DialogInterface.OnClickListener listener,
			DialogInterface.OnKeyListener keyListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		// The dialog cannot be cancelled, so the caller's key listener is the only way to react to
		// keys such as back.
		builder.setOnKeyListener(keyListener);
		builder.create();
		builder.setCancelable(false);
		builder.show();

		// 错误汇报
		ErrorReporter.reportEvent(context, PageNames
				.getPageTitle(BankCardPage.class),
				"10000007", message, false);
	}

	public static final void showConfirmAlert(Context context, String title,
			String message, DialogInterface.OnClickListener listener,
			boolean showCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// OK is placed in the negative slot with the caller's listener, and Cancel in the positive
		// slot, so a listener that checks which must expect BUTTON_NEGATIVE for OK.
		builder.setNegativeButton(android.R.string.ok, listener);
		if (showCancel) {
			builder.setPositiveButton(android.R.string.cancel,
					new CancelDismissListener());
		}
		builder.create();
		builder.setCancelable(false);
		builder.show();

		// 错误汇报
		ErrorReporter.reportEvent(context, PageNames
				.getPageTitle(BankCardPage.class),
				"10000007", message, false);
	}

	/**
	 * 有效期校验，参数为月在前，年在后
	 */
	public static boolean isValidExpiry(Context context, String expiry) {
		// 需要判断一下是否过期
		boolean ret = false;
		// Empty input shows a prompt and returns false.
		if (TextUtils.isEmpty(expiry)) {
			AppUtils.showAlert(context, "错误", "请选择有效期");
		} else {
			// Input is month first, then year: "08/27" becomes "0827", the characters from index 2
			// on give year 27, and the first two give month 8.
			expiry = expiry.replace("/", "");
			Calendar cal = Calendar.getInstance();
			int expiryYear = Integer.parseInt(expiry
					.substring(2, expiry.length()));
			// The current year is cut to two digits by subtracting 2000, so that it compares with
			// the card's year; year 27 against a current 26 differs by 1 and passes at once.
			int currentYear = cal.get(Calendar.YEAR) - 2000;
			if (expiryYear - currentYear > 0) {
				ret = true;
			} else if (expiryYear - currentYear == 0) {
				// 是否小于当前月
				int currentMonth = cal.get(Calendar.MONTH) + 1;
				int expiryMonth = Integer.parseInt(expiry.substring(0, 2));
				// Calendar.MONTH counts from 0, hence the +1 above. In the current year, an expiry
				// month equal to the current month still passes, and only an earlier month fails
				// with an alert.
				if (expiryMonth - currentMonth <0) {
					ret = false;
					AppUtils.showAlert(context, "错误", "请选择正确的有效期");
				} else {
					ret = true;
				}
			} else {
				// 年份已过
				AppUtils.showAlert(context, "错误", "请选择正确的有效期");
			}
		}
		return ret;
	}

	/**
	 * 验证字符串是否匹配给定正则表达式
	 */
	private static boolean matchesRegex(String pattern, String matcherStr) {
		// The pattern is compiled on every call and must match the whole string, not just a part
		// of it.
		return Pattern.compile(pattern).matcher(matcherStr).matches();
	}

	/**
	 * 判断当前是否有多条已连接的网络
	 */
	public static boolean hasMultipleConnections(Context context) {
		boolean ret = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// Every network the manager reports is checked; true means more than one is connected
			// at the same time, such as mobile data and Wi-Fi together.
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			int connected = 0;
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].isConnected()) {
					connected++;
				}
			}
			if (connected > 1) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 判断手机号码是否合法
	 */
	public static boolean isValidPhone(String str) {
		// Accepts exactly 11 digits starting with 1, such as "13800000000"; str must not be null.
		return str.startsWith("1") && str.length() == 11 && isNumeric(str);
	}

	/**
	 * 判断当前网络是否WIFI
	 */
	public static boolean isWifiConnected(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			// True only when an active network exists, is connected and is of Wi-Fi type.
			return activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}

		return false;
	}

	/**
	 * 判断是否是数字
	 */
	public static boolean isNumeric(String num) {
		// Because of the * quantifier, the empty string also counts as numeric; isValidPhone rules
		// that out with its own length check.
		return matchesRegex("[0-9]*", num);
	}

	/**
	 * 判断当前网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
		if (networkinfo != null) {
			// This checks isAvailable rather than isConnected, so an active network that is not
			// yet connected still counts as available.
			return networkinfo.isAvailable();
		}

		return false;
	}
}
