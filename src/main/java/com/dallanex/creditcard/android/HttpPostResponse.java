/*
 * Immutable pair built by HttpPostClient.post, or by ErrorReporter.send after a network error, in
 * which case the result is null.
 */
package com.dallanex.creditcard.android;

/**
 * 统计数据上传的应答：是否成功（HTTP 200）及应答文本（失败时可为 null）。
 */
class HttpPostResponse {
	private final boolean successful;

	private final String result;

	HttpPostResponse(boolean successful, String result) {
		this.successful = successful;
		this.result = result;
	}

	boolean isSuccessful() {
		return successful;
	}

	String getResult() {
		return result;
	}
}
