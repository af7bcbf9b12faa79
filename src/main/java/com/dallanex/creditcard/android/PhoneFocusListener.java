/*
 * Focus listener for the phone field. Gaining focus logs an event, hides the error tip and shows
 * the clear icon if the field has text. Losing focus hides the clear icon and shows the tip only
 * when isPhoneValid fails.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

	final CardInputView cardInputView;

	PhoneFocusListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ErrorReporter.reportEvent(cardInputView.activity, PageNames
					.getPageTitle(CardInputView.class), "10100013", true);
			if (cardInputView.hasText(cardInputView.phoneInput)) {
				cardInputView.phoneClearIcon.setVisibility(View.VISIBLE);
			}
			cardInputView.phoneTip.setVisibility(View.GONE);
		} else {
			if (!cardInputView.isPhoneValid()) {
				cardInputView.phoneTip.setVisibility(View.VISIBLE);
			} else {
				cardInputView.phoneTip.setVisibility(View.GONE);
			}
			cardInputView.phoneClearIcon.setVisibility(View.GONE);
		}

	}
}
