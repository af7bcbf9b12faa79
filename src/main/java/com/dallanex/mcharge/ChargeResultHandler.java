package com.dallanex.mcharge;

import android.os.Handler;
import android.os.Message;

class ChargeResultHandler extends Handler{
	final AmountPage amountPage;
	
	ChargeResultHandler(AmountPage p){
		this.amountPage = p;
	}
	
	/**
	 * Message 9 queries the order again with the orderId, orderDate and merId of the order reply;
	 * without that reply the charge is marked failed and ended.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9: {
			if (this.amountPage.queryResult != null) {	
				amountPage.queryOrder((String)this.amountPage.queryResult.get("orderId"), (String)this.amountPage.queryResult.get("orderDate"), (String)this.amountPage.queryResult.get("merId"));
			} else {
				// A missing result marks the failed state before finishing.
				amountPage.markFailedState();
				amountPage.finishWithResult();
			}
			
			break;
		}
		}
		super.handleMessage(msg);
	}

}
