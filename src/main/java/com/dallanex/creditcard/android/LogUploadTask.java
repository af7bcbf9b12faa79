/*
 * Handles the reply to a log upload. A successful response whose JSON retCode is "0000" reports
 * success with the owner's file; any other code or a failed response reports failure to
 * ErrorReporter. A JSON error is only printed, so neither outcome is reported.
 */
package com.dallanex.creditcard.android;

import org.json.JSONException;
import org.json.JSONObject;

class LogUploadTask implements Runnable {

	final HttpPostResponse response;

	final FileReleaseCallback owner;

	LogUploadTask(FileReleaseCallback owner, HttpPostResponse response) {
		super();
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			if (response.isSuccessful()) {

				String result = response.getResult();
				Logger.logInfo("", "网络返回结果" + result);

				JSONObject json = new JSONObject(result);

				String code = (String) json.get("retCode");

				if (!"0000".equals(code)) {
					ErrorReporter.onUploadFailed();
				} else {
					ErrorReporter.onUploadSucceeded(owner.file);
				}

			} else {
				ErrorReporter.onUploadFailed();
				Logger.logInfo("uploadError", "uploadLog Error");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
