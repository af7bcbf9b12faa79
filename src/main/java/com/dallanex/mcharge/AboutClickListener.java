/*
 * Toggles the about panel of MoreView as one section of an accordion. Every row arrow is reset to
 * down and the other three panels are hidden, then the about panel and its arrow flip together.
 */
package com.dallanex.mcharge;

import android.view.View;
import android.widget.ImageView;

class AboutClickListener
  implements View.OnClickListener
{
  AboutClickListener(MoreView moreView)
  {
    this.moreView = moreView;
  }

  final MoreView moreView;

  @Override
  public void onClick(View v)
  {
    this.moreView.resetItemIcons();

    ImageView show = (ImageView)this.moreView.aboutItem.findViewById(ResourceUtils.getDrawableId(this.moreView.activity, 
      "ump_more_about"));
    this.moreView.updateInfoLayout.setVisibility(8);
    this.moreView.questionsInfoLayout.setVisibility(8);
    this.moreView.cooperationInfoLayout.setVisibility(8);

    // Visibility 0 is VISIBLE and 8 is GONE, so an open panel closes and a closed one opens.
    if (this.moreView.aboutInfoLayout.getVisibility() == 0)
    {
      this.moreView.aboutInfoLayout.setVisibility(8);
      show.setImageBitmap(this.moreView.arrowDownBitmap);
    }
    else
    {
      show.setImageBitmap(this.moreView.arrowUpBitmap);
      this.moreView.aboutInfoLayout.setVisibility(0);
    }
  }
}
