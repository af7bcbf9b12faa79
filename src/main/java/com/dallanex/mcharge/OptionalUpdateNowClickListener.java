/*
 * Starts an APK download when the dialog button is pressed: it builds an ApkDownloader for the
 * MoreView's activity and the stored URL, then calls startDownload.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class OptionalUpdateNowClickListener
  implements DialogInterface.OnClickListener
{
  OptionalUpdateNowClickListener(MoreView moreView, String url)
  {
    this.moreView = moreView;
    this.downloadUrl = url;
  }

  final MoreView moreView;
  final String downloadUrl;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ApkDownloader.create(this.moreView.activity, this.downloadUrl).startDownload();
  }
}
