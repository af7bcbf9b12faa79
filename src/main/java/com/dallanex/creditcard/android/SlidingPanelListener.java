/*
 * Connects the panel's swipe callbacks to SlidingBankPanel. Each scroll distance goes to dragBy,
 * which moves the left margin and clamps it. A release while the panel sits fully closed starts
 * SlideAnimTask with step 10, as togglePanel does when isPanelClosed holds.
 */
package com.dallanex.creditcard.android;

import android.widget.RelativeLayout;

class SlidingPanelListener implements SwipeListener {
    final SlidingBankPanel bankPanel;
    SlidingPanelListener(SlidingBankPanel panel) {
    	bankPanel = panel;
    }

    public void onTouchUp() {
        RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams)bankPanel.panel.getLayoutParams();
        if (panelParams.leftMargin == -bankPanel.closedMargin) {
            (new SlideAnimTask(bankPanel)).execute(new Integer[] {
                Integer.valueOf(10)
            });
        }
    }

    public void onScrolled(float distanceX) {
    	bankPanel.dragBy(distanceX);
    }
}
