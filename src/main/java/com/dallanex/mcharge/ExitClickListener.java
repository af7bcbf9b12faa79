/*
 * Dialog button listener that either leaves the amount page or finishes the phone activity,
 * depending on which of its two constructors built it.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final LoadingView loadingView;
    final AmountPage amountPage;

    ExitClickListener(LoadingView view) {
        loadingView = view;
        amountPage = null;
    }

    ExitClickListener(AmountPage page) {
        loadingView = null;
        amountPage = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Exactly one of the two fields is non-null; the amount page is checked first, and the
        // LoadingView path needs loadingView set.
        if (amountPage != null) {
            // Leaves the amount page as its back button does.
            new BackClickListener(amountPage).onClick(null);
            return;
        }
        loadingView.phoneActivity.finish();
    }
}
