/*
 * Dialog key listener holding an AmountPage; onKey always returns false, so every key event is
 * left to the dialog's default handling.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChargeCancelKeyListener implements DialogInterface.OnKeyListener {
	final AmountPage amountPage;
	
	ChargeCancelKeyListener(AmountPage a){
		this.amountPage = a;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
