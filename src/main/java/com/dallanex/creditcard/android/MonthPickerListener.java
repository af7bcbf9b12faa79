/*
 * Dialog item listener for the expiry-month list that records the chosen item and index on
 * CardInputView, masks the month button text and closes the dialog.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class MonthPickerListener implements DialogInterface.OnClickListener {
	final CardInputView cardInputView;
	final String[] items;

	MonthPickerListener(CardInputView cardInputView, String[] items) {
		this.cardInputView = cardInputView;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ErrorReporter.reportEvent(cardInputView.activity, PageNames
				.getPageTitle(CardInputView.class), "10100011", "月", true);
		cardInputView.monthSelected = true;
		// monthIndex is -1 until the first pick, so the confirm button is refreshed only on the
		// first selection, before expiryMonth is set.
		if (cardInputView.monthIndex == -1) {
			cardInputView.refreshConfirmButton();
		}
		cardInputView.expiryMonth = items[which];
		cardInputView.monthIndex = which;
		cardInputView.monthButton.setText("**");
		dialog.dismiss();

	}
}
