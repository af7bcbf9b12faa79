/*
 * Wrong-card button handler: it reports event 10100023, then asks the activity layout to show more
 * banks and then to toggle its panel, in that order.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class ChangeCardClickListener implements View.OnClickListener {
    private final BankCardPage page;

    ChangeCardClickListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ErrorReporter.reportEvent(page.activity,
            PageNames.getPageTitle(BankCardPage.class),
            "10100023", false);
        page.activity.getLayout().showMoreBanks();
        page.activity.getLayout().togglePanel();
    }
}
