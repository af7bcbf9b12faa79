/*
 * Page-tracking callback for the agreement view. When the view stack reports a change, it ends
 * tracking for the view the stack currently holds, if any, and starts tracking for the new view,
 * both under the titles PageNames gives their classes.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class AgreementLinkResultListener implements ViewCallback {
    private final AgreementLinkListener parent;

    AgreementLinkResultListener(AgreementLinkListener parent) {
        this.parent = parent;
    }

    @Override
    public void onViewChange(View newView) {
        View oldView = parent.page.activity.getViewStack().getCurrentView();
        if (oldView != null) {
            ErrorReporter.reportPageEnd(parent.page.activity,
                PageNames.getPageTitle(oldView.getClass()));
        }
        ErrorReporter.reportPageStart(parent.page.activity,
            PageNames.getPageTitle(newView.getClass()));
    }
}
