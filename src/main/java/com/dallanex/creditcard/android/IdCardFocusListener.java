/*
 * Updates the ID card field's tip and clear icon as focus moves, in the same pattern as the other
 * field listeners. Gaining focus reports an event, may trigger a click, hides the tip, and shows
 * the clear icon if there is text. Losing focus shows the tip when isIdCardValid fails and hides
 * the icon.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.EditText;

class IdCardFocusListener implements View.OnFocusChangeListener {
	final CardInputView cardInputView;

	IdCardFocusListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.logInfo("pull","Focuse has changed.");
		if (hasFocus) {
			ErrorReporter.reportEvent(cardInputView.activity, PageNames
					.getPageTitle(CardInputView.class), "10100009", true);
			// In touch mode, a tap that only moves focus does not fire the click listener, so
			// performClick fires it here; v must be an EditText.
			if (v.isInTouchMode()) {
				((EditText) v).performClick();
			}
			if (cardInputView.hasText(cardInputView.idCardInput)) {
				cardInputView.idCardClearIcon.setVisibility(View.VISIBLE);
			}
			cardInputView.idCardTip.setVisibility(View.GONE);
		} else {
			if (!cardInputView.isIdCardValid()) {
				cardInputView.idCardTip.setVisibility(View.VISIBLE);
			} else {
				cardInputView.idCardTip.setVisibility(View.GONE);
			}
			cardInputView.idCardClearIcon.setVisibility(View.GONE);
		}

	}
}
