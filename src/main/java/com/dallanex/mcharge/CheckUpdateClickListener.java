/*
 * Handles a tap on the check-update row. It toggles that row's arrow and panel the same way the
 * other rows do, then always starts a version check by showing the loading dialog and sending a
 * request with a RequestCallback built around the same MoreView.
 */
package com.dallanex.mcharge;

import android.view.View;
import android.widget.ImageView;
import com.dallanex.creditcard.android.HttpPostClient;
import com.dallanex.creditcard.android.RequestParams;

class CheckUpdateClickListener
  implements View.OnClickListener
{
  CheckUpdateClickListener(MoreView moreView)
  {
    this.moreView = moreView;
  }

  final MoreView moreView;

  @Override
  public void onClick(View v)
  {
    this.moreView.resetItemIcons();

    ImageView show = (ImageView)this.moreView.checkUpdateItem.findViewById(ResourceUtils.getDrawableId(this.moreView.activity, 
      "ump_more_checkupdate"));
    this.moreView.questionsInfoLayout.setVisibility(8);
    this.moreView.cooperationInfoLayout.setVisibility(8);
    this.moreView.aboutInfoLayout.setVisibility(8);

    if (this.moreView.updateInfoLayout.getVisibility() == 0)
    {
      this.moreView.updateInfoLayout.setVisibility(8);
      show.setImageBitmap(this.moreView.arrowDownBitmap);
    }
    else
    {
      show.setImageBitmap(this.moreView.arrowUpBitmap);
      this.moreView.updateInfoLayout.setVisibility(0);
    }

    // MoreView.onSuccess and onError both dismiss this dialog as their first step.
    this.moreView.progressDialog.show("正在检测版本，请稍候...");

    HttpPostClient httpClient = HttpPostClient.getInstance(this.moreView.activity);
    
    // clientVersion carries the installed version code as a decimal string, e.g. code 12 is sent
    // as "12".
    RequestParams requestParams = new RequestParams("401015", new String[][] { { "appId", "YOUR_APP_ID" }, { "clientType", "1" }, 
      { "clientVersion", new StringBuilder().append(AppUtils.getVersionCode(this.moreView.activity)).toString() } });

    httpClient.send(this.moreView.activity, "https://m.paygateway.example:8080/wirelessbusi/commenurl", requestParams, new RequestCallback(this.moreView));
  }
}
