/*
 * Result callback that wraps each response in a LogUploadTask and posts it to ErrorReporter's
 * shared handler, logging a message instead when that handler is null.
 */
package com.dallanex.creditcard.android;

import java.io.File;

final class FileReleaseCallback implements ResultCallback {

	final File file;

	FileReleaseCallback(File file) {
		this.file = file;
	}

	@Override
	public void onResult(HttpPostResponse response) {
		LogUploadTask task = new LogUploadTask(this, response);
		if (ErrorReporter.handler == null) {
			Logger.logInfo("", "操作异常，是否释放资源或者还未初始化统计SDK？");
		} else {
			ErrorReporter.handler.post(task);
		}
	}

}
