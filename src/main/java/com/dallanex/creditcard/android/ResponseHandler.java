/*
 * Adds nothing of its own: onResponse and onFailure pass the request type, error and response
 * unchanged to the wrapped callback, on whatever thread calls them.
 */
package com.dallanex.creditcard.android;

/**
 * 把 HttpPostClient 的结果交给页面的 ResponseCallback。
 */
public class ResponseHandler implements ResponseCallback {
	private final ResponseCallback callback;

	public ResponseHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(int requestType, Object response) {
		callback.onResponse(requestType, response);
	}

	@Override
	public void onFailure(int requestType, Throwable error, Object response) {
		callback.onFailure(requestType, error, response);
	}
}
