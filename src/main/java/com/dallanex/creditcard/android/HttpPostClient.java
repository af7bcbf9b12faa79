/*
 * Posts form or JSON bodies over HttpURLConnection. send starts one new thread per request, posts
 * the body built by RequestParams, and hands the outcome to the main thread through deliver. post
 * and read are the blocking parts, and ErrorReporter also calls them directly on its own thread.
 */
package com.dallanex.creditcard.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 网络请求客户端：在后台线程以 UTF-8 POST 请求参数，结果回到主线程的回调。
 */
public class HttpPostClient {
	private static HttpPostClient instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * context is ignored. The single instance is created on the first call and shared, and
	 * synchronized keeps two threads from each creating one.
	 */
	public static synchronized HttpPostClient getInstance(Context context) {
		if (instance == null) {
			instance = new HttpPostClient();
		}
		return instance;
	}

	/**
	 * 发送请求。成功（HTTP 200）回调 onResponse(请求号, 应答文本)，否则回调 onFailure。
	 */
	public void send(Context context, final String url, final RequestParams params,
			final ResponseCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					// The body is the already encoded string that RequestParams builds.
					HttpPostResponse response = post(url, "application/x-www-form-urlencoded", params.toString());
					body = response.getResult();
					if (!response.isSuccessful()) {
						// A non-200 reply is turned into an exception so it takes the failure
						// path, still carrying the reply text read above.
						throw new java.io.IOException("HTTP error");
					}
					deliver(callback, params.getRequestId(), null, body);
				} catch (Exception e) {
					Logger.logError("HttpPostClient", url + " " + e);
					// body is null if the failure came before any reply was read.
					deliver(callback, params.getRequestId(), e, body);
				}
			}
		}).start();
	}

	/**
	 * 在当前线程以 UTF-8 POST，返回应答：HTTP 200 为成功，应答文本取不到时为 null。
	 */
	static HttpPostResponse post(String url, String contentType, String body) throws java.io.IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connect step waits up to 15 seconds, and each read waits up to 30.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		// Error replies are read from the error stream, which can be null and then gives a null
		// result.
		InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
		return new HttpPostResponse(code == 200, in == null ? null : read(in));
	}

	private void deliver(final ResponseCallback callback, final int requestId,
			final Throwable error, final String body) {
		// Callbacks always run on the main looper, whichever thread finished the request.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callback.onResponse(requestId, body);
				} else {
					callback.onFailure(requestId, error, body);
				}
			}
		});
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// All bytes are collected first and decoded once, so a multibyte character split across
		// two 4096-byte reads is still decoded whole.
		return bytes.toString("UTF-8");
	}
}
