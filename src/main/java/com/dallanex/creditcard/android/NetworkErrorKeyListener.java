/*
 * Handles keys on the network-error alert: releasing the back key cancels through
 * SecureEnvInitializer.onCancelClicked.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NetworkErrorKeyListener implements DialogInterface.OnKeyListener {
	final SecureEnvInitializer init;

	NetworkErrorKeyListener(SecureEnvInitializer secureEnvInitializer) {
		init = secureEnvInitializer;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			this.init.onCancelClicked(dialog);
		}
		// Returning false leaves every event unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}
}
