package com.dallanex.creditcard.android;

class CardInputModeCallback implements EmptyStateListener {
    private final BankCardPage page;

    CardInputModeCallback(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        page.setNextButtonEnabled(!empty);
    }
}
