/*
 * Shows or hides the CVV2 tip as focus moves. Gaining focus hides the tip and reports a once-only
 * event. Losing focus shows the tip only when isCvv2Valid fails.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class Cvv2FocusListener implements View.OnFocusChangeListener {

	final CardInputView cardInputView;

	Cvv2FocusListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			cardInputView.cvv2Tip.setVisibility(View.GONE);
			ErrorReporter.reportEvent(cardInputView.activity, PageNames
					.getPageTitle(CardInputView.class), "10100012", true);
		} else {
			if (!cardInputView.isCvv2Valid()) {
				cardInputView.cvv2Tip.setVisibility(View.VISIBLE);
			} else {
				cardInputView.cvv2Tip.setVisibility(View.GONE);
			}
		}

	}
}
