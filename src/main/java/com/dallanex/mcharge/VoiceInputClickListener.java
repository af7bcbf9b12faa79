/*
 * On click, logs a voice-input event and starts a new VoiceRecognizerHelper. Its results arrive in
 * VoiceInputCallback, which writes them into this view's phone field.
 */
package com.dallanex.mcharge;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class VoiceInputClickListener
    implements View.OnClickListener
{

    public void onClick(View view)
    {
        MobclickAgent.onEvent(this.view.activity, "voiceinputclick");
        (new VoiceRecognizerHelper(this.view.activity, new VoiceInputCallback(this))).startListening();
    }

    VoiceInputClickListener(PhoneChargeView phoneChargeView)
    {
        this.view = phoneChargeView;
    }

    final PhoneChargeView view;
}
