/*
 * Click handler for showAlert's OK button; it only dismisses the dialog.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
