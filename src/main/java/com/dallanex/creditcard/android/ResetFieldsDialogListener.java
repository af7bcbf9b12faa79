/*
 * Button listener for the payment-failure alert. It empties the PIN and CVV2 fields, skipping any
 * that are null, through the handler's CardInputView, then sets state back to 0 so the next
 * payment starts with a fresh retry count.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class ResetFieldsDialogListener implements DialogInterface.OnClickListener {
	final PaymentResponseHandler handler;

	ResetFieldsDialogListener(PaymentResponseHandler paymentResponseHandler) {
		handler = paymentResponseHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (handler.cardInputView.passwordInput != null) {
			handler.cardInputView.passwordInput.setText("");
		}
		if (handler.cardInputView.cvv2Input != null) {
			handler.cardInputView.cvv2Input.setText("");
		}
		handler.cardInputView.state = 0;
	}
}
