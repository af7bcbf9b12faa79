/*
 * Moves focus to focusHolder before opening the month picker, so the edited field loses focus and
 * its focus listener checks it first.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class ShowMonthPickerListener implements View.OnClickListener {
	final CardInputView cardInputView;

	ShowMonthPickerListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onClick(View view) {
		cardInputView.focusHolder.requestFocus();
		cardInputView.showMonthPicker();
	}
}
