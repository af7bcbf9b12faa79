/*
 * Adapter that sends onResponse to NetworkCallback.onSuccess and onFailure to onError, passing the
 * request type, error and response on unchanged. The callback is not checked, so a null callback
 * throws NullPointerException on the first result.
 */
package com.dallanex.mcharge;

import com.dallanex.creditcard.android.ResponseCallback;

/**
 * 把 HttpPostClient 的结果交给页面的 NetworkCallback。
 */
public class RequestCallback implements ResponseCallback {
	private final NetworkCallback callback;

	public RequestCallback(NetworkCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(int requestType, Object response) {
		callback.onSuccess(requestType, response);
	}

	@Override
	public void onFailure(int requestType, Throwable error, Object response) {
		callback.onError(requestType, error, response);
	}
}
