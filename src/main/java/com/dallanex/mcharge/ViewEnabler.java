/*
 * Waits about 500 ms, then makes the view clickable again. If the thread is interrupted during the
 * wait, the view stays unclickable.
 */
package com.dallanex.mcharge;

import android.view.View;

final class ViewEnabler
  implements Runnable
{
  final View view;

  ViewEnabler(View view)
  {
    this.view = view;
  }

  @Override
  public void run()
  {
    try
    {
      Thread.sleep(500L);
      this.view.setClickable(true);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
