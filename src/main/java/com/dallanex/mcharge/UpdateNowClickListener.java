/*
 * Confirm action of the forced-update dialog. It holds the downloadUrl from the version-check
 * reply and starts an ApkDownloader for it when pressed.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class UpdateNowClickListener
  implements DialogInterface.OnClickListener
{
  UpdateNowClickListener(MoreView moreView, String string)
  {
    this.moreView = moreView;
    this.downloadUrl = string;
  }

  final String downloadUrl;
  final MoreView moreView;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ApkDownloader.create(this.moreView.activity, this.downloadUrl).startDownload();
  }
}
