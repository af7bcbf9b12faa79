/*
 * Cancel action for the optional-update dialog built in MoreView.onSuccess; its click handler does
 * nothing.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  CancelDialogListener(MoreView moreView)
  {
    this.moreView = moreView;
  }

  final MoreView moreView;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
