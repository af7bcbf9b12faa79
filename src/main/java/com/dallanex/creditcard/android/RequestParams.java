/*
 * Builds a URL-encoded form body in one buffer. The private constructor writes funcode first, each
 * public constructor then appends its parameters, and toString returns the body that
 * HttpPostClient posts. The request id is never sent and only travels back to the callback.
 */
package com.dallanex.creditcard.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求参数：交易码加 k=v&amp; 形式的参数，请求号留在客户端，交给回调。
 */
public class RequestParams {
	private final int requestId;
	private final StringBuffer body = new StringBuffer();

	/**
	 * requestId defaults to 0.
	 */
	public RequestParams(String funCode, String[][] params) {
		this(funCode, 0, params);
	}

	public RequestParams(String funCode, int requestId, String[][] params) {
		this(funCode, requestId);
		for (String[] param : params) {
			// Each inner array needs at least two items; any further items are ignored.
			append(param[0], param[1]);
		}
	}

	public RequestParams(String funCode, int requestId, Map<String, String> params) {
		this(funCode, requestId);
		addParams(params);
	}

	/**
	 * params 的 toString 已是 k=v&amp;k=v 形式（PaymentParams、ClientInfo）。
	 */
	public RequestParams(String funCode, int requestId, Object params) {
		this(funCode, requestId);
		// Appended as it is, with no encoding and no check for empty values.
		body.append(params.toString()).append('&');
	}

	private RequestParams(String funCode, int requestId) {
		this.requestId = requestId;
		append("funcode", funCode);
	}

	public void addParams(Map<String, String> params) {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			append(entry.getKey(), entry.getValue());
		}
	}

	private void append(String key, String value) {
		// A null or empty value drops its key too. For example, funcode 304006 with {{"a","x
		// y"},{"b",""}} gives funcode=304006&a=x+y&.
		if (value == null || value.length() == 0) {
			return;
		}
		try {
			body.append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getRequestId() {
		return requestId;
	}

	@Override
	public String toString() {
		return body.toString();
	}
}
