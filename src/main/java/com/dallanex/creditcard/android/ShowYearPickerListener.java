/*
 * Moves focus to focusHolder before opening the year picker, so the edited field loses focus and
 * its focus listener checks it first.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class ShowYearPickerListener implements View.OnClickListener {
	final CardInputView cardInputView;

	ShowYearPickerListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onClick(View view) {
		cardInputView.focusHolder.requestFocus();
		cardInputView.showYearPicker();
	}
}
