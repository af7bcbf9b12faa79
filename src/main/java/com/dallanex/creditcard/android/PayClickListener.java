/*
 * Pay-button handler: it logs the click, moves focus to focusHolder, and if validateAll passes,
 * disables the button, shows a progress dialog and posts one of two payment requests through
 * HttpPostClient. The branch depends on activity.savedCardPayment, which PaymentResponseHandler
 * sets to true after any type 4 result; that handler also makes the button clickable again.
 */
package com.dallanex.creditcard.android;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class PayClickListener implements View.OnClickListener {
	final CardInputView cardInputView;

	PayClickListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onClick(View view) {
		ErrorReporter.reportEvent(cardInputView.activity, PageNames
				.getPageTitle(CardInputView.class), "10100016", false);

		// Moving focus away from the current field first lets its focus-loss handling, such as
		// PhoneFocusListener's tip check, run before validation.
		cardInputView.focusHolder.requestFocus();
		if (cardInputView.validateAll()) {
			// Disabling clicks blocks a second submission while this request is in flight.
			cardInputView.confirmButton.setClickable(false);
			cardInputView.loadingDialog.showProgress("正在支付...");

			if (cardInputView.activity.savedCardPayment) {
				// 支付
				Map<String, String> paramsDirectByToken = new HashMap<String, String>();
				paramsDirectByToken.put("orderId", cardInputView.activity.orderId);
				paramsDirectByToken.put("merId", cardInputView.activity.merId);
				ErrorReporter.reportEvent(cardInputView.activity, PageNames
						.getPageTitle(CardInputView.class), "10200011", "("
						+ cardInputView.activity.confirmFunCode + ")", false);

				HttpPostClient.getInstance(cardInputView.activity).send(
						cardInputView.activity,
						"https://m.payment.example:8080/wirelessbusi/commenurl",
						new RequestParams(cardInputView.activity.confirmFunCode,
								5, cardInputView
										.buildParams(paramsDirectByToken,
												cardInputView.activity.confirmParam)),
						new ResponseHandler(cardInputView));
			} else {
				// New-card branch: the body comes from buildRequest with the activity trace, plus
				// fields from payParam. It is sent as type 4, which switches later clicks to the
				// saved-card branch.
				PaymentParams paymentParams = cardInputView
						.buildRequest(cardInputView.activity.trace);
				RequestParams params = new RequestParams(cardInputView.payFunCode,
						4, paymentParams);
				params.addParams(cardInputView.buildParams(null,
						cardInputView.activity.payParam));
				ErrorReporter.reportEvent(cardInputView.activity, PageNames
						.getPageTitle(CardInputView.class), "10200009", "("
						+ cardInputView.payFunCode + ")", false);
				HttpPostClient.getInstance(cardInputView.activity).send(cardInputView.activity,
						"https://m.payment.example:8080/wirelessbusi/commenurl", params,
						new ResponseHandler(cardInputView.listener));
			}
		}
	}
}
