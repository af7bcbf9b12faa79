/*
 * Dialog button listener for the failed-response prompt; any button dismisses the dialog and
 * reports the payment as cancelled.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class PromptCancelClickListener implements DialogInterface.OnClickListener {
    final LoadingView loadingView;

    PromptCancelClickListener(LoadingView view) {
        loadingView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        loadingView.cancelPayment(dialog);
    }
}
