/*
 * Static readers of device and screen data, each returning a plain value. The telephony readers
 * never throw and return an empty string when the platform gives nothing or refuses.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 读取终端信息: 设备号、IMSI、机型、系统版本和屏幕尺寸
 */
public class DeviceIdProvider {

	/**
	 * 设备号(IMEI); 取不到时返回""
	 */
	public static String getDeviceId(Context context) {
		// Any exception, including a denied permission, yields an empty string, so callers never
		// receive null.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			// 新系统不再把设备号交给普通应用
			return "";
		}
	}

	/**
	 * IMSI; 取不到时返回""
	 */
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 屏幕分辨率, 如 "480*800"
	 */
	public static String getResolution(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width first, then height, of the default display in pixels, for example "720*1280".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * 屏幕高度(像素)
	 */
	public static int getScreenHeight(Context context) {
		// Read from the resources, so no Activity is needed.
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
