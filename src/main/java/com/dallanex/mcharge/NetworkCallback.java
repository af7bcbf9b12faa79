/*
 * Callback for a network request's outcome: status code plus response or error.
 */
package com.dallanex.mcharge;

public interface NetworkCallback {
	void onSuccess(int statusCode, Object response);

	void onError(int statusCode, Throwable error, Object response);
}
