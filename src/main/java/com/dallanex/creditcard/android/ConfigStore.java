package com.dallanex.creditcard.android;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {
	private Context context;

	public ConfigStore(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 读取保存的配置信息
	 * 
	 * @param key
	 *            配置项名称
	 * @return 配置值，不存在时为空字符串
	 */
	public String getConfig(String key) {
		// All keys share the "DallanexSDKConfig" preferences file, opened in private mode (0).
		SharedPreferences settings = context.getSharedPreferences(
				"DallanexSDKConfig", 0);
		boolean has = settings.contains(key);
		if (has) {
			return settings.getString(key, "");
		}
		return "";
	}

	public void saveConfig(String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"DallanexSDKConfig", 0).edit();
		editor.putString(key, value);
		// commit() writes synchronously before returning.
		editor.commit();
	}
}
