/*
 * Stores string and boolean settings in one preferences file. Writes use commit, so they are saved
 * before the call returns. Reads of an absent key give "" for strings and the caller's default for
 * booleans.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "DallanexSDKConfig" preferences that ShortcutHelper also reads. Each call reopens
 * them by name.
 */
public class ConfigStore
{
  private Context context;
  public ConfigStore(Context context)
  {
    this.context = context;
  }
  /**
   * An absent key returns "", never null, so callers test for "" rather than null.
   */
  public String getString(String key) {
    SharedPreferences sharedPrefs = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE);
    if(sharedPrefs.contains(key)){
    	return sharedPrefs.getString(key, "");
    }
    return "";
  }

  /**
   * commit writes to disk synchronously. A later getString, even through another ConfigStore
   * instance, sees the new value.
   */
  public void putString(String key, String value) {
    SharedPreferences.Editor editor = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE).edit();
    editor.putString(key, value);
    editor.commit();
  }

  public void putBoolean(String key, boolean value)
  {
    SharedPreferences.Editor editor = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE).edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    return this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
  }
}
