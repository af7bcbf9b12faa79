/*
 * Updates the SMS code field's tip and clear icon as focus moves. Gaining focus reports an event,
 * hides the tip, and shows the clear icon only if there is text. Losing focus shows the tip when
 * isSmsCodeValid fails and always hides the clear icon.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class SmsCodeFocusListener implements View.OnFocusChangeListener {

	final CardInputView cardInputView;

	SmsCodeFocusListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ErrorReporter.reportEvent(cardInputView.activity, PageNames
					.getPageTitle(CardInputView.class), "10100014", true);
			if (cardInputView.hasText(cardInputView.smsCodeInput)) {
				cardInputView.smsCodeClearIcon.setVisibility(View.VISIBLE);
			}
			cardInputView.smsCodeTip.setVisibility(View.GONE);
		} else {
			if (!cardInputView.isSmsCodeValid()) {
				cardInputView.smsCodeTip.setVisibility(View.VISIBLE);
			} else {
				cardInputView.smsCodeTip.setVisibility(View.GONE);
			}
			cardInputView.smsCodeClearIcon.setVisibility(View.GONE);
		}

	}
}
