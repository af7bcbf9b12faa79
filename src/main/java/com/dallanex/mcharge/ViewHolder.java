/*
 * Holds the hint and name TextViews of one contact row. ContactAdapter stores it as that row's
 * tag.
 */
package com.dallanex.mcharge;

import android.widget.TextView;

public final class ViewHolder
{
  public TextView firstCharHint;
  public TextView nameView;
  final ContactAdapter adapter;

  public ViewHolder(ContactAdapter adapter)
  {
    this.adapter = adapter;
  }
}
