/*
 * Puts a spoken phone number into the phone field. A null or empty result becomes empty,
 * non-digits are stripped and only the last 11 digits are kept; errors are ignored.
 */
package com.dallanex.mcharge;

import android.text.TextUtils;

class VoiceInputCallback
    implements VoiceInputListener
{

    @Override
    public void onSpeechError(String voiceInputError)
    {
    }

    @Override
    public void onSpeechResult(String voiceInputResult)
    {
        String str;
        if(TextUtils.isEmpty(voiceInputResult))
            str = "";
        else
            str = voiceInputResult;
        String voiceInput = AppUtils.digitsOnly(str);
        if(voiceInput.length() > 11)
            voiceInput = voiceInput.substring(voiceInput.length() - 11, voiceInput.length());
        listener.view.phoneInput.setText(voiceInput);
        if(voiceInput.length() > 0)
        {
            // The cursor goes to the end of whatever text the field now holds.
            int i = listener.view.phoneInput.getText().toString().length();
            listener.view.phoneInput.setSelection(i);
        }
    }

    VoiceInputCallback(VoiceInputClickListener voiceInputClickListener)
    {
        this.listener = voiceInputClickListener;
    }

    final VoiceInputClickListener listener;
}
