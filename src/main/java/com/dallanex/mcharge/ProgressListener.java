/*
 * Receives download progress as a percentage, called on the UI thread by ApkDownloadTask.
 */
package com.dallanex.mcharge;

public interface ProgressListener {
	void onProgress(Integer progress);
}
