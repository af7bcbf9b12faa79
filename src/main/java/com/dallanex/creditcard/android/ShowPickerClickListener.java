package com.dallanex.creditcard.android;

import android.view.View;

class ShowPickerClickListener implements View.OnClickListener {
	final CardInputView cardInputView;

	ShowPickerClickListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onClick(View view) {
		cardInputView.focusHolder.requestFocus();
		cardInputView.showYearPicker();
	}
}
