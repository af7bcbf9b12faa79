/*
 * Runs ContactsLoader.queryContacts on whatever thread runs it; loadContacts starts it on a new
 * Thread, so the query leaves the caller's thread.
 */
package com.dallanex.mcharge;

import android.app.Activity;

final class ContactsLoadTask implements Runnable {
	final Activity activity;
	final ContactsLoadedListener callback;

	ContactsLoadTask(Activity activity, ContactsLoadedListener contactsLoadedListener) {
		this.activity = activity;
		callback = contactsLoadedListener;
	}

	@Override
	public void run() {
		ContactsLoader.queryContacts(activity, callback);
	}
}
