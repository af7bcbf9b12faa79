/*
 * Handles clicks on the initialization-failure alert by delegating to
 * SecureEnvInitializer.onCancelClicked, which dismisses the alert and finishes the activity.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class InitErrorClickListener implements DialogInterface.OnClickListener {
	final SecureEnvInitializer init;

	InitErrorClickListener(SecureEnvInitializer secureEnvInitializer) {
		init = secureEnvInitializer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    this.init.onCancelClicked(dialog);
	}
}
