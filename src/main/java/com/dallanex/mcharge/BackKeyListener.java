/*
 * Dialog key listener that cancels the payment when the back key is released, then returns false
 * so the dialog still handles every key normally.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LoadingView loadingView;

    BackKeyListener(LoadingView view) {
        loadingView = view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            loadingView.cancelPayment(dialog);
        }
        return false;
    }
}
