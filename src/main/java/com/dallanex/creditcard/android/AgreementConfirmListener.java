/*
 * Handles a positive answer to the agreement prompt: it ticks the page's agreement box, which also
 * fires AgreementCheckListener, and then continues into goToCardInput as if the box had been
 * checked.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class AgreementConfirmListener implements DialogInterface.OnClickListener {
    private final NextButtonListener owner;

    AgreementConfirmListener(NextButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.agreementCheckBox.setChecked(true);
        owner.page.goToCardInput();
    }
}
