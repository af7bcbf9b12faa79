/*
 * Shows or hides the password tip as focus moves. Gaining focus reports a once-only event and
 * hides the tip. Losing focus shows the tip only when isPasswordValid fails.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

	final CardInputView cardInputView;

	PasswordFocusListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ErrorReporter.reportEvent(cardInputView.activity, PageNames
					.getPageTitle(CardInputView.class), "10100010", true);
			cardInputView.passwordTip.setVisibility(View.GONE);
		} else {
			if (!cardInputView.isPasswordValid()) {
				cardInputView.passwordTip
						.setVisibility(View.VISIBLE);
			} else {
				cardInputView.passwordTip.setVisibility(View.GONE);
			}
		}

	}
}
