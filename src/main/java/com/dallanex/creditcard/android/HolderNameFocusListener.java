/*
 * Updates the holder name field's tip and clear icon as focus moves. Gaining focus reports an
 * event, hides the tip, and shows the clear icon only if the field has text. Losing focus shows
 * the tip when isHolderNameValid fails and always hides the clear icon, so the icon appears only
 * while the field has focus.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class HolderNameFocusListener implements View.OnFocusChangeListener {
	final CardInputView cardInputView;

	HolderNameFocusListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ErrorReporter.reportEvent(cardInputView.activity, PageNames
					.getPageTitle(CardInputView.class), "10100007", true);
			if (cardInputView.hasText(cardInputView.holderNameInput)) {
				cardInputView.holderNameClearIcon.setVisibility(View.VISIBLE);
			}
			cardInputView.holderNameTip.setVisibility(View.GONE);
		} else {
			if (!cardInputView.isHolderNameValid()) {
				cardInputView.holderNameTip.setVisibility(View.VISIBLE);
			} else {
				cardInputView.holderNameTip.setVisibility(View.GONE);
			}
			cardInputView.holderNameClearIcon.setVisibility(View.GONE);
		}
	}
}
