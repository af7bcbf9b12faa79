package com.dallanex.mcharge;

import android.view.View;

/**
 * Restores clickability after 500 ms. If the thread is interrupted, the view stays unclickable.
 */
final class ViewEnabler
  implements Runnable
{
  final View view;

  ViewEnabler(View paramView)
  {
    this.view = paramView;
  }

  @Override
  public void run()
  {
    try
    {
      Thread.currentThread(); Thread.sleep(500L);
      this.view.setClickable(true);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
}
