/*
 * Click handler that requests an SMS code. It picks the phone number, checks it when the card is
 * new, logs two events, shows a progress dialog and posts a type 7 request with orderId and
 * mobileId merged into smsRequestParam.
 */
package com.dallanex.creditcard.android;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class SendSmsClickListener implements View.OnClickListener {

	final CardInputView cardInputView;

	SendSmsClickListener(CardInputView cardInputView) {
		this.cardInputView = cardInputView;
	}

	@Override
	public void onClick(View v) {
		String mobileId;
		// A saved card reuses maskedPhone as stored. For a new card the typed number is copied
		// into maskedPhone before it is checked, so even a rejected entry replaces it.
		if (cardInputView.fromSavedCard) {
			mobileId = cardInputView.maskedPhone;
		} else {
			mobileId = cardInputView.phoneInput.getText().toString();
			cardInputView.maskedPhone = mobileId;

			// Rejects empty input, fewer than 11 characters, or anything AppUtils.isValidPhone
			// refuses; for example, a 10-digit entry shows the alert and sends nothing.
			if (TextUtils.isEmpty(mobileId) || mobileId.length() < 11
					|| !AppUtils.isValidPhone(mobileId)) {
				AppUtils.showAlert(cardInputView.activity, "错误", "请输入11位手机号码");
				return;
			}
		}

		// pendingFlag is set only after the number has passed the checks.
		cardInputView.pendingFlag = true;
		String encodedKey = cardInputView.activity.smsRequestFunCode;
		ErrorReporter.reportEvent(cardInputView.activity, PageNames
				.getPageTitle(CardInputView.class), "10200003", "("
				+ encodedKey + ")" + mobileId, false);
		ErrorReporter.reportEvent(cardInputView.activity, PageNames
				.getPageTitle(CardInputView.class), "10100015", false);
		cardInputView.loadingDialog.showProgress("正在请求下发短信验证码...");
		Map<String, String> paramsDirect = new HashMap<String, String>();
		paramsDirect.put("orderId", cardInputView.activity.orderId);
		paramsDirect.put("mobileId", mobileId);

		HttpPostClient.getInstance(cardInputView.activity).send(cardInputView.activity,
				"https://m.payment.example:8080/wirelessbusi/commenurl",
				new RequestParams(encodedKey, 7,
						cardInputView.buildParams(paramsDirect, cardInputView.activity.smsRequestParam)),
				new ResponseHandler(cardInputView));
	}
}
