/*
 * Records a declined shortcut offer by committing key_isfirstshortcut as true.
 * ShortcutHelper.showShortcutPrompt then no longer asks.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ShortcutCancelListener
  implements DialogInterface.OnClickListener
{
  final ShortcutHelper helper;
  final SharedPreferences config;

  ShortcutCancelListener(ShortcutHelper helper, SharedPreferences config)
  {
    this.helper = helper;
    this.config = config;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    SharedPreferences.Editor editor = this.config.edit();
    editor.putBoolean("key_isfirstshortcut", true);
    editor.commit();
  }
}
