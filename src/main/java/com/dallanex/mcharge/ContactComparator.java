package com.dallanex.mcharge;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

import java.util.Comparator;

/**
 * Orders contacts by sort key. The raw Comparator throws ClassCastException for anything but
 * ContactInfo.
 */
public class ContactComparator implements Comparator {

	final QuickLocationMainActivity activity;

	public ContactComparator(QuickLocationMainActivity quicklocationmainactivity) {
		activity = quicklocationmainactivity;
	}

	public int compareContacts(ContactInfo contactinfo, ContactInfo contactinfo1) {
		// Sort keys are null until setSortKey is called.
		return activity.compareSortKeys(contactinfo.getSortKey(), contactinfo1.getSortKey());
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareContacts((ContactInfo) obj, (ContactInfo) obj1);
	}
}
