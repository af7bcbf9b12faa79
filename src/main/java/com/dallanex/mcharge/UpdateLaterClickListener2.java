package com.dallanex.mcharge;

import android.content.DialogInterface;

class UpdateLaterClickListener2
  implements DialogInterface.OnClickListener
{
  UpdateLaterClickListener2(MoreView moreView, String string)
  {
    this.moreView = moreView;
    this.downloadUrl = string;
  }

  final MoreView moreView;
  final String downloadUrl;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ApkDownloader.create(this.moreView.activity, this.downloadUrl).startDownload();
  }
}
