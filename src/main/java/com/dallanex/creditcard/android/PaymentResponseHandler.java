/*
 * Handles payment request results for CardInputView: it parses the response string into a map,
 * makes the confirm button clickable again, and acts on orderState. An empty, "3" or "0" state
 * shows a failure alert whose button clears the PIN and CVV2 fields and resets the retry counter.
 * A success state finishes the activity with "0000" and "11" finishes with "1001". Any other
 * state, or a network failure, schedules another try through scheduleDelayed while state is below
 * 3 and otherwise ends with "1001".
 */
package com.dallanex.creditcard.android;

import android.text.TextUtils;

import java.util.Map;

class PaymentResponseHandler implements ResponseCallback {
	final CardInputView cardInputView;

	PaymentResponseHandler(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onResponse(int requestType, Object response) {
		// Nothing happens when the activity is finishing, so a late response does not touch a
		// closing screen.
		if (!cardInputView.activity.isFinishing()) {
			Logger.logInfo("requestInfo", response.toString());

			Map<String, Object> result = BankListParser
					.parseResponse((String) response);

			String retCode = (String) result.get("retCode");
			String retMsg = (String) result.get("retMsg");
			String orderState = (String) result.get("orderState");

			cardInputView.confirmButton.setClickable(true);

			switch (requestType) {
			case 4:
				// A type 4 result, whatever its outcome, switches PayClickListener to its
				// saved-card branch for the next click.
				cardInputView.activity.savedCardPayment = true;

				ErrorReporter.reportEvent(cardInputView.activity, PageNames
						.getPageTitle(CardInputView.class), "10200010", "("
						+ retCode + ")" + retMsg, false);
				break;

			default:
				break;
			}


			cardInputView.loadingDialog.dismissDialogs();
			boolean shouldRetry = false;
			if (TextUtils.isEmpty(orderState) || "3".equals(orderState)
					|| "0".equals(orderState)) {

				// An empty orderState keeps the server's retMsg, while a "3" or "0" state replaces
				// it with a fixed retry message.
				if(!TextUtils.isEmpty(orderState)){
					retMsg="支付失败,请重试！";
				}
				AppUtils.showAlertWithListener(cardInputView.activity, "支付失败", retMsg,
						new ResetFieldsDialogListener(this));
			}
			else if (cardInputView.isPaymentSuccess(orderState)) {
				cardInputView.activity.finishWithResult("0000", "充值成功");
				cardInputView.activity.finish();
			} else if ("11".equals(orderState)) {
				cardInputView.activity.finishWithResult("1001", "充值失败");
				cardInputView.activity.finish();
			} else {
				shouldRetry = true;
			}

			// state counts retries and is incremented by RetryQueryTask. For example, once state
			// reaches 3, the next undecided result ends the payment as failed.
			if (shouldRetry) {
				if (cardInputView.state < 3) {
					cardInputView.scheduleDelayed();
				} else {
					cardInputView.loadingDialog.dismissDialogs();
					cardInputView.activity.finishWithResult("1001", "充值失败");
					cardInputView.activity.finish();
				}
			}
		}
	}

	@Override
	public void onFailure(int requestType, Throwable error, Object response) {
		cardInputView.confirmButton.setClickable(true);

		switch (requestType) {
		case 4:
			cardInputView.activity.savedCardPayment = true;
			ErrorReporter.reportEvent(cardInputView.activity, PageNames
					.getPageTitle(CardInputView.class), "10200010", "网络异常", false);
			break;

		default:
			break;
		}
		// A network failure uses the same retry limit as an undecided orderState.
		if (cardInputView.state < 3) {
			cardInputView.scheduleDelayed();
		} else {
			cardInputView.loadingDialog.dismissDialogs();
			cardInputView.activity.finishWithResult("1001", "充值失败");
			cardInputView.activity.finish();
		}
	}
}
