/*
 * showShortcutPrompt asks only while key_isfirstshortcut is false. Both dialog listeners set it to
 * true, and only the confirm listener goes on to createShortcut. createShortcut broadcasts the
 * launcher's install-shortcut intent, which wraps a main/launcher intent for
 * DallanexInputPhoneActivity.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;

/**
 * Offers once to put a home-screen shortcut to DallanexInputPhoneActivity. It uses the
 * "DallanexSDKConfig" file that ConfigStore also uses.
 */
public class ShortcutHelper {
	private Activity activity;

	public ShortcutHelper(Activity activity) {
		this.activity = activity;
	}

	public void showShortcutPrompt() {
		SharedPreferences config = this.activity.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE);
		// A missing flag reads as false, so a fresh install is asked.
		Boolean isFirst = Boolean.valueOf(config.getBoolean("key_isfirstshortcut", false));

		if (!isFirst.booleanValue()) {
			DialogHelper.showConfirmDialog(this.activity, "是否需要在桌面建立快捷方式？", "提示", "确定", "取消", new ShortcutConfirmListener(this, config), new ShortcutCancelListener(this, config), Boolean.valueOf(true).booleanValue());
		}
	}

	/**
	 * The label comes from the "app_name" string resource. If that name is missing its id is 0 and
	 * getString throws Resources.NotFoundException.
	 */
	public void createShortcut() {
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		shortcutintent.putExtra("android.intent.extra.shortcut.NAME", this.activity.getString(ResourceUtils.getStringId(this.activity, "app_name")));
		// duplicate false asks the launcher not to add a second shortcut with the same name and
		// target.
		shortcutintent.putExtra("duplicate", false);

		Intent intent = new Intent(this.activity.getApplicationContext(), DallanexInputPhoneActivity.class);

		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setFlags(268435456 | 2097152);
		shortcutintent.putExtra("android.intent.extra.shortcut.INTENT", intent);

		// The icon is passed as a package-and-name resource reference to "ump_icon", which the
		// launcher resolves itself.
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this.activity, ResourceUtils.getDrawableId(this.activity, "ump_icon"));

		shortcutintent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);

		Logger.log("创建桌面快捷方式");
		this.activity.sendBroadcast(shortcutintent);
	}
}
