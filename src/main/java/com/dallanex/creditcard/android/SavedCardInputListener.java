/*
 * Reports page changes to ErrorReporter. It ends the page of the stack's current view, when there
 * is one, and then starts the page of the new view. It relies on being called before the stack
 * switches views.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class SavedCardInputListener implements ViewCallback {
    private final BankCardPage page;

    SavedCardInputListener(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void onViewChange(View newView) {
        View oldView = page.activity.getViewStack().getCurrentView();
        if (oldView != null) {
            ErrorReporter.reportPageEnd(page.activity,
                PageNames.getPageTitle(oldView.getClass()));
        }

        ErrorReporter.reportPageStart(page.activity,
            PageNames.getPageTitle(newView.getClass()));
    }
}
