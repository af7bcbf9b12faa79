/*
 * Hides the letter overlay, but only while the activity reports scroll state 0; any other state
 * leaves it visible.
 */
package com.dallanex.mcharge;

import android.view.View;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

public class HideLetterRunnable implements Runnable {
    final QuickLocationMainActivity activity;

    private HideLetterRunnable(QuickLocationMainActivity activity) {
        this.activity = activity;
    }

    public HideLetterRunnable(QuickLocationMainActivity activity,
            QuickLocationClickListener clickListener) {
        this(activity);
    }

    @Override
    public void run() {
        // The state is read when the runnable runs, not when it is posted, so a scroll that starts
        // meanwhile keeps the overlay shown.
        if (QuickLocationMainActivity.getScrollState(activity) == 0)
            QuickLocationMainActivity.getLetterOverlay(activity).setVisibility(View.INVISIBLE);
    }
}
