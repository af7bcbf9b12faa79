/*
 * Button action of the network-error alert from MoreView.onError; pressing it finishes the whole
 * hosting activity.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class NetworkErrorDialogListener
  implements DialogInterface.OnClickListener
{
  NetworkErrorDialogListener(MoreView moreView)
  {
    this.moreView = moreView;
  }

  final MoreView moreView;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.moreView.activity.finish();
  }
}
