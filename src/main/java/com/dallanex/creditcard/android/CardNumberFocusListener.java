/*
 * Reacts to focus on the card-number field. Losing focus enables next when the text holds anything
 * besides spaces and disables it otherwise; for example, "   " counts as empty. Gaining focus only
 * reports event 10100006, and the button is set directly with the same drawables
 * setNextButtonEnabled uses.
 */
package com.dallanex.creditcard.android;

import android.text.TextUtils;
import android.view.View;

class CardNumberFocusListener implements View.OnFocusChangeListener {
    private final BankCardPage page;

    CardNumberFocusListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String text = page.cardNumberEdit.getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(text)) {
                page.nextButton.setEnabled(false);
                page.nextButton.setBackgroundResource(
                    ResourceUtils.getDrawableId(page.activity, "ump_edit_bg_unable"));
            } else {
                page.nextButton.setEnabled(true);
                ButtonDrawables buttonDrawables = new ButtonDrawables(page.activity);
                page.nextButton.setBackgroundDrawable(buttonDrawables.getForwardButtonDrawable());
            }
        } else {
            ErrorReporter.reportEvent(page.activity,
                PageNames.getPageTitle(BankCardPage.class), "10100006", true);
        }
    }
}
