/*
 * Closes the dialog whichever of its buttons was pressed.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

final class DismissListener
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
