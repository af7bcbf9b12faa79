/*
 * On each click it creates a new VoiceRecognizerHelper for the activity, with a
 * VoiceResultListener built around this listener, and calls startListening.
 */
package com.dallanex.mcharge;

import android.view.View;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

public class QuickLocationClickListener
  implements View.OnClickListener
{
  final QuickLocationMainActivity activity;

  public QuickLocationClickListener(QuickLocationMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    VoiceRecognizerHelper helper = new VoiceRecognizerHelper(this.activity, new VoiceResultListener(this));
    helper.startListening();
  }
}
