/*
 * Dialog item listener for the expiry-year list. It stores the chosen index and the item text from
 * its third character on, masks the year button and closes the dialog.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class YearPickerListener implements DialogInterface.OnClickListener {
	final CardInputView cardInputView;
	final String[] items;

	YearPickerListener(CardInputView cardInputView, String[] items) {
		this.cardInputView = cardInputView;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ErrorReporter.reportEvent(cardInputView.activity, PageNames
				.getPageTitle(CardInputView.class), "10100011", "年", true);
		cardInputView.yearSelected = true;
		// yearIndex is -1 until the first pick, so the confirm button is refreshed only on the
		// first selection.
		if (cardInputView.yearIndex == -1) {
			cardInputView.refreshConfirmButton();
		}
		// substring(2) keeps the last two characters of a four-character item; for example, "1234"
		// becomes "34".
		cardInputView.expiryYear = items[which].substring(2);
		cardInputView.yearIndex = which;

		cardInputView.yearButton.setText("**");
		dialog.dismiss();
	}
}
