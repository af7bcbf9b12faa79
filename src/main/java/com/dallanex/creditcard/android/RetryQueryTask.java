/*
 * Runnable that sends a type 6 request with orderId merged into queryRequestParam, then increments
 * CardInputView.state.
 */
package com.dallanex.creditcard.android;

import java.util.HashMap;
import java.util.Map;

class RetryQueryTask implements Runnable {
	final CardInputView cardInputView;

	RetryQueryTask(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void run() {
		Map<String, String> paramsQuery = new HashMap<String, String>();
		paramsQuery.put("orderId", cardInputView.activity.orderId);
		HttpPostClient.getInstance(cardInputView.activity).send(cardInputView.activity,
				"https://m.payment.example:8080/wirelessbusi/commenurl",
				new RequestParams(cardInputView.activity.queryRequestFunCode,
						6, cardInputView.buildParams(paramsQuery,
								cardInputView.activity.queryRequestParam)),
				new ResponseHandler(cardInputView.listener));
		// state rises when the request is sent, not when it answers; PaymentResponseHandler
		// compares it with 3 to stop retrying.
		cardInputView.state++;
	}
}
