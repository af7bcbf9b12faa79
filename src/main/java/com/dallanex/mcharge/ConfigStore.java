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
  public ConfigStore(Context paramContext)
  {
    this.context = paramContext;
  }
  public String getString(String key) {
    SharedPreferences sharedPrefs = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE);
    // A missing key returns "", so it looks the same as a stored empty string.
    if(sharedPrefs.contains(key)){
    	return sharedPrefs.getString(key, "");
    }
    return "";
  }

  public void putString(String paramString1, String paramString2) {
    SharedPreferences.Editor localEditor = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE).edit();
    localEditor.putString(paramString1, paramString2);
    // commit writes synchronously before returning.
    localEditor.commit();
  }

  public void putBoolean(String paramString, boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE).edit();
    localEditor.putBoolean(paramString, paramBoolean);
    localEditor.commit();
  }

  public boolean getBoolean(String paramString, boolean paramBoolean)
  {
    return this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE).getBoolean(paramString, paramBoolean);
  }
}
