/*
 * View click listener that closes the UmpMoreActivity it was given by calling finish on each
 * click.
 */
package com.dallanex.mcharge;

import android.view.View;

class CloseMoreClickListener implements View.OnClickListener {
	final UmpMoreActivity activity;
	
	CloseMoreClickListener(UmpMoreActivity a){
		this.activity = a;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
