/*
 * Sizes the sliding panel on the first pre-draw pass. It reads the display width and sets
 * closedMargin to that width less 12 percent, so 480 gives 480 - 57 = 423. It then stretches the
 * panel and the bank list to full width and clears the bank list's left margin. sizeInitialized
 * makes later passes do nothing, and returning true lets every draw go ahead.
 */
package com.dallanex.creditcard.android;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class InitialLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final SlidingBankPanel bankPanel;
    InitialLayoutListener(SlidingBankPanel panel) {
    	bankPanel = panel;
    }

    public boolean onPreDraw() {
        if (!bankPanel.sizeInitialized) {
        	bankPanel.screenWidth = bankPanel.activity.getWindowManager().getDefaultDisplay().getWidth();
        	bankPanel.closedMargin = bankPanel.screenWidth - (int) (0.12D * (double) bankPanel.screenWidth);
            RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) bankPanel.panel.getLayoutParams();
            RelativeLayout.LayoutParams bankParams = (RelativeLayout.LayoutParams) bankPanel.bankContainer.getLayoutParams();
            panelParams.width = bankPanel.screenWidth;

            bankPanel.panel.setLayoutParams(panelParams);
            bankParams.width = bankPanel.screenWidth;
            bankParams.leftMargin = 0;
            bankPanel.bankContainer.setLayoutParams(bankParams);
            bankPanel.sizeInitialized = true;
        }
        return true;
    }
}
