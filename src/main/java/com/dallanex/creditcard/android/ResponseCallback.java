/*
 * Two-method callback for request results; each method gets the request type integer, so one
 * handler can serve several kinds of request.
 */
package com.dallanex.creditcard.android;

public interface ResponseCallback {
	public void onResponse(int requestType, Object response);

	public void onFailure(int requestType, Throwable error, Object response);
}
