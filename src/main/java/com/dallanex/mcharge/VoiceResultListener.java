/*
 * Puts recognised speech into the quick-location search box and filters the contacts by it; speech
 * errors are ignored.
 */
package com.dallanex.mcharge;

import android.text.TextUtils;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

class VoiceResultListener implements VoiceInputListener {
    final QuickLocationClickListener clickListener;

    VoiceResultListener(QuickLocationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSpeechResult(String s) {
        // A null or empty result becomes "", which clears the search and keeps the later length
        // call off null.
        if (TextUtils.isEmpty(s))
            s = "";
        QuickLocationMainActivity.getSearchEditText(clickListener.activity).setText(s);
        clickListener.activity.filterContacts(s);
        // The cursor is moved to the end of any text.
        if (s.length() > 0)
            QuickLocationMainActivity.getSearchEditText(clickListener.activity).setSelection(s.length());
    }

    @Override
    public void onSpeechError(String s) {
    }
}
