/*
 * Filters typed characters through NumberKeyListener against one fixed set.
 */
package com.dallanex.creditcard.android;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only the characters of an ID card number into the field: digits and x or X.
 */
class IdCardKeyListener extends NumberKeyListener {
	final CardInputView cardInputView;

	IdCardKeyListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	protected char[] getAcceptedChars() {
		return "0123456789xX".toCharArray();
	}

	@Override
	public int getInputType() {
		// A text keyboard is requested so that x and X can be entered; any other character is
		// still dropped by the accepted set.
		return InputType.TYPE_CLASS_TEXT;
	}
}
