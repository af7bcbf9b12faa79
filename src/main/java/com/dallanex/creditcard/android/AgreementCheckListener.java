/*
 * Keeps the agreement checkbox's look in step with its state and logs each change. A check shows
 * the focus drawable and reports event 10100018 with the agree label; an uncheck shows the normal
 * drawable and reports the same event with the disagree label.
 */
package com.dallanex.creditcard.android;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BankCardPage page;

    AgreementCheckListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            page.agreementCheckBox.setButtonDrawable(ResourceUtils.getDrawableId(page.activity,
                "ump_checkbox_focus"));
            ErrorReporter.reportEvent(page.activity, PageNames.getPageTitle(BankCardPage.class),
                "10100018", "同意", true);
        } else {
            page.agreementCheckBox.setButtonDrawable(ResourceUtils.getDrawableId(page.activity,
                "ump_checkbox_normal"));
            ErrorReporter.reportEvent(page.activity, PageNames.getPageTitle(BankCardPage.class),
                "10100018", "不同意", true);
        }
    }
}
