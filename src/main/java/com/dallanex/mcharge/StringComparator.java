package com.dallanex.mcharge;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

import java.util.Comparator;

/**
 * Orders strings with the same rule the contact list uses.
 */
public class StringComparator implements Comparator {

    final QuickLocationMainActivity activity;

    public StringComparator(QuickLocationMainActivity quicklocationmainactivity) {
        activity = quicklocationmainactivity;
    }

    public int compareStrings(String s, String s1) {
        return activity.compareSortKeys(s, s1);
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Every element must be a String, or the cast throws.
        return compareStrings((String) obj, (String) obj1);
    }
}
