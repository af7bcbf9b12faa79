/*
 * Click handler that only dismisses the dialog, used for the Cancel button.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
