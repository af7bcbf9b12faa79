/*
 * The slide loop runs in doInBackground and passes each intermediate margin through
 * publishProgress to the UI thread. onPostExecute applies the clamped end value.
 */
package com.dallanex.creditcard.android;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

/**
 * Slides the panel of a SlidingBankPanel by the given step every few milliseconds: a positive
 * step until its leftMargin is 0, a negative one until it is -closedMargin.
 */
class SlideAnimTask extends AsyncTask<Integer, Integer, Integer> {
	final SlidingBankPanel bankPanel;

	SlideAnimTask(SlidingBankPanel panel) {
		bankPanel = panel;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		int leftMargin = ((RelativeLayout.LayoutParams) bankPanel.panel.getLayoutParams()).leftMargin;
		while (true) {
			// Example: with closedMargin 300 and a step of -50 from 0, it publishes -50 through
			// -250. Then -300 ends the loop, and that end value is applied by onPostExecute rather
			// than published.
			leftMargin += params[0];
			if (leftMargin >= 0) {
				return 0;
			} else if (leftMargin <= -bankPanel.closedMargin) {
				return -bankPanel.closedMargin;
			}
			publishProgress(leftMargin);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... leftMargin) {
		RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) bankPanel.panel.getLayoutParams();
		panelParams.leftMargin = leftMargin[0];
		bankPanel.panel.setLayoutParams(panelParams);
	}

	@Override
	protected void onPostExecute(Integer leftMargin) {
		onProgressUpdate(leftMargin);
	}
}
