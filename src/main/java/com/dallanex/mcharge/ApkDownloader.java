/*
 * Shows a non-cancelable progress dialog as soon as it is created. It then runs ApkDownloadTask
 * into the cache directory's temp.apk and feeds each progress update to that dialog.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

public class ApkDownloader implements ProgressListener
{
    Activity activity;
    private String url;
    ProgressDialog progressDialog;
    private Handler handler;

    private ApkDownloader(Activity activity, String url)
    {
        // The handler binds to the calling thread's looper, so create must be called on a thread
        // that has one, such as the UI thread.
        this.handler = new DownloadHandler(this);
        this.activity = activity;
        this.url = url;
        progressDialog = AppUtils.showProgressDialog(activity, "正在下载...", false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static ApkDownloader create(Activity activity, String url)
    {
        return new ApkDownloader(activity, url);
    }

    public void startDownload()
    {
        ApkDownloadTask task = new ApkDownloadTask(activity, activity.getCacheDir().getAbsolutePath() + "/temp.apk", this, handler);
        task.execute(url);
    }

    @Override
    public void onProgress(Integer progress)
    {
        progressDialog.setProgress(progress);
    }
}
