/*
 * Gives the card-number field two tap zones, acted on only when the finger lifts: the rightmost 50
 * pixels clear a non-empty field, and the leftmost 50 pixels open the saved-card dropdown when
 * cards exist. Clearing a saved card also flips hasSavedCard to false and puts the field back into
 * typing mode. For a 600-pixel-wide field, a lift at x 560 clears non-empty text and one at x 30
 * opens the list. Anything else, including every other action, returns false so the field handles
 * it normally.
 */
package com.dallanex.creditcard.android;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class CardNumberTouchListener implements View.OnTouchListener {
    private final BankCardPage page;

    CardNumberTouchListener(BankCardPage page) {
        this.page = page;
    }

    // 点击右侧50px清空卡号，点击左侧50px弹出历史卡列表
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int x = (int)event.getX();
                if (x > view.getWidth() - 50 && !TextUtils.isEmpty(page.cardNumberEdit.getText())) {
                    page.cardNumberEdit.setText("");
                    page.setNextButtonEnabled(false);
                    if (page.hasSavedCard) {
                        ErrorReporter.reportEvent(page.activity,
                            PageNames.getPageTitle(BankCardPage.class), "10100021", false);
                        page.hasSavedCard = !page.hasSavedCard;
                        page.setCardInputMode(page.hasSavedCard);
                    }
                    // The event is replayed on the field while its input type is briefly
                    // TYPE_NULL, which requests no soft keyboard, and the type is then restored.
                    // Returning true keeps the original event from being handled again.
                    int inputType = page.cardNumberEdit.getInputType();
                    page.cardNumberEdit.setInputType(InputType.TYPE_NULL);
                    page.cardNumberEdit.onTouchEvent(event);
                    page.cardNumberEdit.setInputType(inputType);
                    AppUtils.showKeyboard(page.activity, page.cardNumberEdit);
                    return true;
                }
                if (x < 50 && page.hasCards) {
                    ErrorReporter.reportEvent(page.activity,
                        PageNames.getPageTitle(BankCardPage.class), "10100019", false);
                    // The popup is sized to the field's current width and dropped just below it;
                    // the hasCards check ensures cardPopup exists.
                    page.cardPopup.setWidth(page.cardNumberEdit.getWidth());
                    page.cardPopup.showAsDropDown(page.cardNumberEdit, 0, 0);
                    int inputType = page.cardNumberEdit.getInputType();
                    page.cardNumberEdit.setInputType(InputType.TYPE_NULL);
                    page.cardNumberEdit.onTouchEvent(event);
                    page.cardNumberEdit.setInputType(inputType);
                    return true;
                }
                break;
        }
        return false;
    }
}
