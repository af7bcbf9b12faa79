/*
 * Turns ApkDownloadTask's outcome message into UI. On 1 it closes the progress dialog, installs
 * the downloaded package and finishes the activity. On 0 it closes the dialog and shows an alert
 * whose button finishes the activity; other codes are ignored.
 */
package com.dallanex.mcharge;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler
{
    final ApkDownloader owner;

    DownloadHandler(ApkDownloader apkDownloader)
    {
        super();
        this.owner = apkDownloader;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            default:
            	break;
            case 0:
                if(owner.progressDialog != null)
                    owner.progressDialog.cancel();
                  AppUtils.showAlert(owner.activity, "提示", "下载失败", new FinishDialogClickListener(this));
                break;
            case 1:
                if(owner.progressDialog != null)
                    owner.progressDialog.cancel();
                // This path must match the one ApkDownloader.startDownload writes to.
                AppUtils.installApk(owner.activity.getCacheDir().getAbsolutePath() + "/temp.apk", owner.activity);
                owner.activity.finish();
                break;
        }
    }
}
