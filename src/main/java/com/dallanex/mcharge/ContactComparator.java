/*
 * Orders contacts by handing their sort keys to the activity's compareSortKeys, so contacts sort
 * by the same rule as plain sort-key strings.
 */
package com.dallanex.mcharge;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

import java.util.Comparator;

public class ContactComparator implements Comparator {

	final QuickLocationMainActivity activity;

	public ContactComparator(QuickLocationMainActivity activity) {
		this.activity = activity;
	}

	public int compareContacts(ContactInfo first, ContactInfo second) {
		return activity.compareSortKeys(first.getSortKey(), second.getSortKey());
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Raw Comparator: an element that is not a ContactInfo throws ClassCastException here.
		return compareContacts((ContactInfo) o1, (ContactInfo) o2);
	}
}
