/*
 * Dialog button listener that, for any button, dismisses the dialog and reports the payment as
 * cancelled through LoadingView.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final LoadingView loadingView;

    CancelDialogClickListener(LoadingView view) {
        loadingView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        loadingView.cancelPayment(dialog);
    }
}
