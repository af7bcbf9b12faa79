/*
 * Toggles the cooperation panel of MoreView. All row arrows go back to down and the update,
 * questions and about panels are hidden, then this panel and its arrow switch between open and
 * closed.
 */
package com.dallanex.mcharge;

import android.view.View;
import android.widget.ImageView;

class CooperationClickListener
  implements View.OnClickListener
{
  CooperationClickListener(MoreView moreView)
  {
    this.moreView = moreView;
  }

  final MoreView moreView;

  @Override
  public void onClick(View v)
  {
    this.moreView.resetItemIcons();

    // The arrow is found under the row by the drawable id that createMenuItem gave it, so the name
    // must match.
    ImageView show = (ImageView)this.moreView.cooperationItem.findViewById(ResourceUtils.getDrawableId(this.moreView.activity, 
      "ump_more_cooporation"));
    this.moreView.updateInfoLayout.setVisibility(8);
    this.moreView.questionsInfoLayout.setVisibility(8);
    this.moreView.aboutInfoLayout.setVisibility(8);

    if (this.moreView.cooperationInfoLayout.getVisibility() == 0)
    {
      this.moreView.cooperationInfoLayout.setVisibility(8);
      show.setImageBitmap(this.moreView.arrowDownBitmap);
    }
    else
    {
      show.setImageBitmap(this.moreView.arrowUpBitmap);
      this.moreView.cooperationInfoLayout.setVisibility(0);
    }
  }
}
