package com.dallanex.creditcard.android;

import android.view.View;

/**
 * Told by {@link ViewStack} which view is about to be shown.
 */
public interface ViewCallback {

	/**
	 * Called before the view is shown, while the stack's current view is still the old one.
	 * 
	 * @param v
	 *            the view about to be shown, or null when the stack is empty and the activity
	 *            finishes.
	 */
	void onViewChange(View v);

}
