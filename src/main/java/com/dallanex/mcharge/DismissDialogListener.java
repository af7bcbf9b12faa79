/*
 * Positive-button action of the already-latest-version dialog in MoreView; it only closes the
 * dialog.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  DismissDialogListener(MoreView moreView)
  {
    this.moreView = moreView;
  }

  final MoreView moreView;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
