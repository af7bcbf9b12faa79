package com.dallanex.mcharge;

import android.content.DialogInterface;

/**
 * When its button is pressed, it starts downloading from the URL given at construction, using
 * loadingView's phoneActivity; the dialog and the button are ignored.
 */
class OptionalUpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final String downloadUrl;
    final LoadingView loadingView;

    OptionalUpdateDownloadClickListener(LoadingView view, String url) {
        loadingView = view;
        downloadUrl = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        ApkDownloader.create(loadingView.phoneActivity, downloadUrl).startDownload();
    }
}
