package com.dallanex.creditcard.android;

import android.view.View;

class ShowSecondPickerClickListener implements View.OnClickListener {
	final CardInputView cardInputView;

	ShowSecondPickerClickListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onClick(View view) {
		cardInputView.focusHolder.requestFocus();
		cardInputView.showMonthPicker();
	}
}
