/*
 * Opens the agreement text when its link is tapped. It reports event 10100022, builds a
 * BankHelpItemView with argument 5 and pushes it on the activity's view stack, with
 * AgreementLinkResultListener tracking the page switch.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class AgreementLinkListener implements View.OnClickListener {
    /**
     * Package-visible so AgreementLinkResultListener can reach the page through this listener.
     */
    final BankCardPage page;

    AgreementLinkListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ErrorReporter.reportEvent(page.activity,
            PageNames.getPageTitle(BankCardPage.class),
            "10100022", true);
        BasePageView agreementView = new BankHelpItemView(
                page.activity, 5).build();
        try {
            page.activity.getViewStack().showView(agreementView,
                new AgreementLinkResultListener(this));
        } catch (Exception e) {
            // Any exception from the view stack is only printed.
            e.printStackTrace();
        }
    }
}
