/*
 * Handles keys on the initialization-failure alert: releasing any key, not only back, cancels
 * through SecureEnvInitializer.onCancelClicked.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InitErrorKeyListener implements DialogInterface.OnKeyListener {
	final SecureEnvInitializer init;

	InitErrorKeyListener(SecureEnvInitializer secureEnvInitializer) {
		init = secureEnvInitializer;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			this.init.onCancelClicked(dialog);
		}
		// Returning true consumes every key event, so the dialog never runs its own key handling.
		return true;
	}
}
