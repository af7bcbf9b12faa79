package com.dallanex.creditcard.android;

import android.view.View;

class AgreementLinkListener implements View.OnClickListener {
    final BankCardPage page;

    AgreementLinkListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ErrorReporter.logEvent(page.activity,
            PageNames.getPageTitle(BankCardPage.class),
            "10100022", true);
        BasePageView agreementView = new BankHelpItemView(
                page.activity, 5).build();
        try {
            page.activity.getViewStack().push(agreementView,
                new AgreementLinkResultListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
