/*
 * Empties the given EditText on click; for the phone field, PhoneNumTextWatcher then sees empty
 * text, hides the clear button and disables next.
 */
package com.dallanex.mcharge;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener
    implements View.OnClickListener
{

    public void onClick(View view)
    {
        editText.setText("");
    }

    ClearTextClickListener(PhoneChargeView phoneChargeView, EditText editText)
    {
        this.view = phoneChargeView;
        this.editText = editText;
    }

    final PhoneChargeView view;
    final EditText editText;
}
