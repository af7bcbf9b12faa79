/*
 * Touch listener that shows the shared PasswordKeyboard for the CVV2 or password field when a
 * touch on it ends, creating the keyboard on first use.
 */
package com.dallanex.creditcard.android;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {
	final CardInputView cardInputView;

	KeyboardTouchListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP opens the keyboard, so a single tap shows it once rather than on every
		// down and move event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v.getId() == cardInputView.cvv2Id) {

				if (cardInputView.inputHelper == null) {
					cardInputView.inputHelper = new PasswordKeyboard();
				}

				cardInputView.inputHelper.show(cardInputView.activity, cardInputView.cvv2Input,
						3, cardInputView.cvv2History,
						"cvn2");

			} else if (v.getId() == cardInputView.passwordId) {

				if (cardInputView.inputHelper == null) {
					cardInputView.inputHelper = new PasswordKeyboard();
				}

				cardInputView.inputHelper.show(cardInputView.activity, cardInputView.passwordInput,
						6,
						cardInputView.passwordHistory, "pin");
			}
		}
		// Returning true consumes every event, so the field's own touch handling, such as taking
		// focus and raising the system keyboard, never runs.
		return true;
	}
}
