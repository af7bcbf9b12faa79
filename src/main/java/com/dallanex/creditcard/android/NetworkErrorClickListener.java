/*
 * Handles clicks on the network-error alert; any button delegates to
 * SecureEnvInitializer.onCancelClicked, which dismisses the alert and finishes the activity.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

class NetworkErrorClickListener implements DialogInterface.OnClickListener {
	final SecureEnvInitializer init;

	NetworkErrorClickListener(SecureEnvInitializer secureEnvInitializer) {
		init = secureEnvInitializer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    this.init.onCancelClicked(dialog);
	}
}
