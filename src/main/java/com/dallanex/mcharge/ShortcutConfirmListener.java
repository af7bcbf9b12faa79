/*
 * Records the answer the same way as the cancel listener, then calls createShortcut. The flag is
 * committed first, so it is saved even if creating the shortcut throws.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ShortcutConfirmListener
  implements DialogInterface.OnClickListener
{
  final ShortcutHelper helper;
  final SharedPreferences config;

  ShortcutConfirmListener(ShortcutHelper helper, SharedPreferences config)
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

    this.helper.createShortcut();
  }
}
