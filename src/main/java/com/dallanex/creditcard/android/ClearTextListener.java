/*
 * Click handler that empties the EditText passed to its constructor; setting the text to empty
 * also fires any TextWatcher attached to that field.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener {
	final EditText editText;
	final CardInputView cardInputView;

	ClearTextListener(CardInputView cardInputView, EditText editText) {
		this.cardInputView = cardInputView;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.setText("");

	}
}
