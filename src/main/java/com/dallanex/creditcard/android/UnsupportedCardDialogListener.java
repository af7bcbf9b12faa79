/*
 * Reacts to a button press on the unsupported-card alert: the input area switches to its
 * wrong-card background and the change-card button appears. A successful lookup or a saved-card
 * pick hides both again.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.View;

class UnsupportedCardDialogListener implements DialogInterface.OnClickListener {
    private final BankCardPage page;

    UnsupportedCardDialogListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.areaLayout.setBackgroundResource(ResourceUtils.getDrawableId(
                        page.activity, "ump_area_wrong_bg"));
        page.wrongCardButton.setVisibility(View.VISIBLE);
    }
}
