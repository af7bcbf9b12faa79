package com.dallanex.mcharge;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Cancel button of the shortcut prompt. It records the answer without creating a shortcut, so the
 * user is not asked again.
 */
class ShortcutCancelListener
  implements DialogInterface.OnClickListener
{
  final ShortcutHelper helper;
  final SharedPreferences config;

  ShortcutCancelListener(ShortcutHelper paramShortcutHelper, SharedPreferences paramSharedPreferences)
  {
    this.helper = paramShortcutHelper;
    this.config = paramSharedPreferences;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SharedPreferences.Editor editor = this.config.edit();
    editor.putBoolean("key_isfirstshortcut", true);
    editor.commit();
  }
}
