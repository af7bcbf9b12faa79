/*
 * Handles a tap on a saved-card row in the dropdown. It closes the popup, switches the field to
 * saved-card mode, copies the row's text and CardItem into the page, reports event 10100020 with
 * the bank code and type name, enables next, and clears any wrong-card styling.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class CardHistoryClickListener implements View.OnClickListener {
    private final BankCardPage page;
    private final View itemView;

    CardHistoryClickListener(BankCardPage page, View itemView) {
        this.page = page;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        page.cardPopup.dismiss();
        TextView cardNumberText = (TextView)((LinearLayout)itemView).getChildAt(0);
        page.hasSavedCard = true;
        page.setCardInputMode(true);
        // The row text starts with a three-character type label and a space, so substring(3) turns
        // "信用卡 ****1234" into " ****1234", the same form setCards writes. setCardInputMode runs
        // first, so the new watcher sees this text.
        page.cardNumberEdit.setText(cardNumberText.getText().toString().substring(3));
        page.selectedCard = (CardItem)itemView.getTag();
        ErrorReporter.reportEvent(page.activity, PageNames.getPageTitle(BankCardPage.class),
                "10100020", page.selectedCard.getBankCode() + "("
                + AppUtils.getCardTypeName(page.selectedCard.getRemark()) + ")", false);
        page.setNextButtonEnabled(true);
        page.areaLayout.setBackgroundResource(ResourceUtils.getDrawableId(page.activity, "ump_area_bg"));
        page.wrongCardButton.setVisibility(View.GONE);
    }
}
