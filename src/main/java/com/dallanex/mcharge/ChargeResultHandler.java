package com.dallanex.mcharge;

import android.os.Handler;
import android.os.Message;

class ChargeResultHandler extends Handler{
	final AmountPage amountPage;
	
	ChargeResultHandler(AmountPage p){
		this.amountPage = p;
	}
	
	/**
	 * Message 9 ends the charge: with a query result, orderId, orderDate and merId must be Strings
	 * or the casts throw.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9: {
			if (this.amountPage.queryResult != null) {	
				amountPage.finishWithResult((String)this.amountPage.queryResult.get("orderId"), (String)this.amountPage.queryResult.get("orderDate"), (String)this.amountPage.queryResult.get("merId"));
			} else {
				// A missing result marks the failed state before finishing.
				amountPage.markFailedState();
				amountPage.finishCharge();
			}
			
			break;
		}
		}
		super.handleMessage(msg);
	}

}
