/*
 * Dialog click listener that keeps a reference to an AmountPage; its onClick body is empty, so
 * clicks change nothing.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class ChargeConfirmClickListener implements DialogInterface.OnClickListener {
	final AmountPage amountPage;
	
	ChargeConfirmClickListener(AmountPage a){
		this.amountPage = a;
	}
	
	public void onClick(DialogInterface dialog, int which) {

	}
}
