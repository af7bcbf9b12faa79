/*
 * Next-button handler. A saved card skips the length check, while a typed number must pass
 * isCardNumberValid. After that, an unchecked agreement box brings up a confirm dialog whose
 * positive answer continues through AgreementConfirmListener, and a checked box goes straight to
 * goToCardInput.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
    /**
     * Package-visible so AgreementConfirmListener can reach the page.
     */
    final BankCardPage page;

    NextButtonListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ErrorReporter.reportEvent(page.activity,
            PageNames.getPageTitle(BankCardPage.class),
            "10100017", false);
        if (page.hasSavedCard || page.isCardNumberValid()) {
            if (!page.agreementCheckBox.isChecked()) {
                AppUtils.showConfirmAlert(page.activity,
                    page.activity.getString(android.R.string.dialog_alert_title),
                    "您是否同意并已阅读《E宝收银台服务协议》？",
                    new AgreementConfirmListener(this), true);
            } else {
                page.goToCardInput();
            }
        }
    }
}
