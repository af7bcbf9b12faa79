/*
 * Receives exactly one response per send call, failed responses included.
 */
package com.dallanex.creditcard.android;

/**
 * 统计数据上传应答的回调。
 */
interface ResultCallback {
	void onResult(HttpPostResponse response);
}
