/*
 * Runnable that sets the SMS-code button's height to the SMS input's height minus 4 pixels; it
 * must run after layout, because getHeight returns 0 before then.
 */
package com.dallanex.creditcard.android;

class HeightAdjustTask implements Runnable {
	final CardInputView cardInputView;

	HeightAdjustTask(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void run() {
		cardInputView.getCodeButton.setHeight(cardInputView.smsCodeInput.getHeight() - 4);
	}
}
