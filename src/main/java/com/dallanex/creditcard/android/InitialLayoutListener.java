package com.dallanex.creditcard.android;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class InitialLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final SlidingBankPanel bp;
    InitialLayoutListener(SlidingBankPanel panel) {
    	bp = panel;
    }

    /**
     * Runs before every draw but sizes only once. closedMargin leaves 12% of the panel on screen:
     * width 480 gives 480 - 57 = 423. The list loses its 50 dp margin, both views take the full
     * width, and returning true lets the draw go ahead.
     */
    public boolean onPreDraw() {
        if (!bp.sizeInitialized) {
        	bp.screenWidth = bp.activity.getWindowManager().getDefaultDisplay().getWidth();
        	bp.closedMargin = bp.screenWidth - (int) (0.12D * (double) bp.screenWidth);
            RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) bp.panel.getLayoutParams();
            RelativeLayout.LayoutParams bankParams = (RelativeLayout.LayoutParams) bp.bankContainer.getLayoutParams();
            panelParams.width = bp.screenWidth;

            bp.panel.setLayoutParams(panelParams);
            bankParams.width = bp.screenWidth;
            bankParams.leftMargin = 0;
            bp.bankContainer.setLayoutParams(bankParams);
            bp.sizeInitialized = true;
        }
        return true;
    }
}
