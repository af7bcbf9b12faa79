/*
 * TextWatcher that trims one of CardInputView's text fields to a maximum length and tells
 * CardInputView to update that field's tip and clear icon. It also asks CardInputView to refresh
 * the confirm button when the field goes from empty to filled or back. The field is matched by
 * identity against four known inputs; any other EditText is only trimmed and tracked for
 * emptiness.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class MaxLengthWatcher implements TextWatcher {
	final CardInputView cardInputView;
	private EditText editText;
	private int maxLength;
	/**
	 * True while the field is taken to be empty; it starts true for a blank field.
	 */
	private boolean cleared = true;
	private boolean overflowed = false;

	public MaxLengthWatcher(CardInputView cardInputView,
			EditText editText, int maxLen) {
		this.cardInputView = cardInputView;
		this.editText = editText;
		this.maxLength = maxLen;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int length = editable.length();
		// Example: with maxLength 11, a paste that makes 14 characters deletes indices 11 to 13.
		// The delete re-enters this method, which sets overflowed to false, so overflowed is set
		// to true only after the delete returns, and the outer call sees true.
		if (length > maxLength) {
			editable.delete(maxLength, length);
			overflowed = true;
		} else {
			overflowed = false;
		}

		if (editText == cardInputView.holderNameInput) {
			cardInputView.updateIconVisibility(cleared, TextUtils
					.isEmpty(editable), cardInputView.holderNameTip,
					cardInputView.holderNameClearIcon, overflowed);
		} else if (editText == cardInputView.idCardInput) {
			cardInputView.updateIconVisibility(cleared, TextUtils
					.isEmpty(editable), cardInputView.idCardTip,
					cardInputView.idCardClearIcon, overflowed);
		} else if (editText == cardInputView.phoneInput) {
			cardInputView.updateIconVisibility(cleared, TextUtils
					.isEmpty(editable), cardInputView.phoneTip,
					cardInputView.phoneClearIcon, overflowed);
		} else if (editText == cardInputView.smsCodeInput) {
			cardInputView.updateIconVisibility(cleared, TextUtils
					.isEmpty(editable), cardInputView.smsCodeTip,
					cardInputView.smsCodeClearIcon, overflowed);
		}

		// Refresh the confirm button only when the field switches between empty and filled
		if (!cleared && TextUtils.isEmpty(editable)) {
			cleared = true;
			cardInputView.refreshConfirmButton();
		} else if (cleared && !TextUtils.isEmpty(editable)) {
			cleared = false;
			cardInputView.refreshConfirmButton();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
