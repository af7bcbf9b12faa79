package com.dallanex.mcharge;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final LoadingView loadingView;

    ExitClickListener(LoadingView view) {
        loadingView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        loadingView.phoneActivity.finish();
    }
}
