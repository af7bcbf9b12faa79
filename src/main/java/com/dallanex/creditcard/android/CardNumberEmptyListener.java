/*
 * Enables the next button of BankCardPage exactly when the card number field is not empty.
 */
package com.dallanex.creditcard.android;

class CardNumberEmptyListener implements EmptyStateListener {
    private final BankCardPage page;

    CardNumberEmptyListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        page.setNextButtonEnabled(!empty);
    }
}
