/*
 * Orders plain strings with the activity's compareSortKeys, the same rule ContactComparator
 * applies to contact sort keys.
 */
package com.dallanex.mcharge;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

import java.util.Comparator;

public class StringComparator implements Comparator {

    final QuickLocationMainActivity activity;

    public StringComparator(QuickLocationMainActivity activity) {
        this.activity = activity;
    }

    public int compareStrings(String first, String second) {
        return activity.compareSortKeys(first, second);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // An element that is not a String throws ClassCastException here.
        return compareStrings((String) o1, (String) o2);
    }
}
