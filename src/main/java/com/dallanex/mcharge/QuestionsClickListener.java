/*
 * Toggles the FAQ panel of MoreView. Every arrow is reset to down and the update, cooperation and
 * about panels are hidden, then the FAQ panel and its arrow flip open or closed.
 */
package com.dallanex.mcharge;

import android.view.View;
import android.widget.ImageView;

class QuestionsClickListener
  implements View.OnClickListener
{
  QuestionsClickListener(MoreView moreView)
  {
    this.moreView = moreView;
  }

  final MoreView moreView;

  @Override
  public void onClick(View view)
  {
    this.moreView.resetItemIcons();

    ImageView show = (ImageView)this.moreView.questionsItem.findViewById(ResourceUtils.getDrawableId(this.moreView.activity, 
      "ump_more_questions"));
    this.moreView.updateInfoLayout.setVisibility(8);
    this.moreView.cooperationInfoLayout.setVisibility(8);
    this.moreView.aboutInfoLayout.setVisibility(8);

    // fillContent creates the panel as GONE, so the first tap always takes the else branch and
    // opens it.
    if (this.moreView.questionsInfoLayout.getVisibility() == 0)
    {
      this.moreView.questionsInfoLayout.setVisibility(8);
      show.setImageBitmap(this.moreView.arrowDownBitmap);
    }
    else
    {
      show.setImageBitmap(this.moreView.arrowUpBitmap);
      this.moreView.questionsInfoLayout.setVisibility(0);
    }
  }
}
