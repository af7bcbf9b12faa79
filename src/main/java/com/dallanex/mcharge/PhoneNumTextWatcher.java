/*
 * Keeps the phone field to 11 characters. It toggles the next and clear buttons only when the
 * field moves between empty and non-empty, tracking that with hasText.
 */
package com.dallanex.mcharge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneNumTextWatcher
    implements TextWatcher
{

    public void afterTextChanged(Editable editable)
    {
        int i = editable.length();
        // i is the length before trimming; deleting from index 11 re-enters this method with
        // length 11, so pasting 13 digits keeps the first 11.
        if(i > 11)
            editable.delete(11, i);
        if(i <= 0)
        {
            if(hasText)
            {
                hasText = false;
                view.nextStepButton.setEnabled(false);
                if(view.clearButton != null)
                    view.clearButton.setVisibility(View.GONE);
            }
        } else
        if(!hasText)
        {
            hasText = true;
            view.nextStepButton.setEnabled(true);
            if(view.clearButton != null)
                view.clearButton.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    PhoneNumTextWatcher(PhoneChargeView phoneChargeView)
    {
        isInitialized = true;
        hasText = false;
        view = phoneChargeView;
    }

    final PhoneChargeView view;
    private boolean isInitialized;
    /**
     * Starts false even when the field was prefilled, so a prefilled number's clear button first
     * appears after the next edit.
     */
    private boolean hasText;
}
