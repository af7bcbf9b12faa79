/*
 * When the side bar reports a letter, shows it in the overlay and scrolls the contact list to a
 * position counted from the displayed contacts.
 */
package com.dallanex.mcharge;

import android.view.View;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

public class LetterSelectListener implements OnLetterChangedListener {
    final QuickLocationMainActivity activity;

    public LetterSelectListener(QuickLocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        QuickLocationMainActivity.getLetterOverlay(activity).setText(s);
        QuickLocationMainActivity.getLetterOverlay(activity).setVisibility(View.VISIBLE);
        int i = 0;
        // "a" or "#" keeps 0 and "*" gives the list size. Any other letter counts contacts whose
        // first sort-key character passes isLetter and has a charCode below charCode(s) + 32. An
        // empty list skips the loop, so every letter jumps to 0.
        for (int j = 0; j < QuickLocationMainActivity.getDisplayedContacts(activity).size(); j++)
            if ("a".equals(s) || "#".equals(s))
                i = 0;
            else if ("*".equals(s)) {
                i = QuickLocationMainActivity.getDisplayedContacts(activity).size();
            } else {
                String s1 = ((ContactInfo) QuickLocationMainActivity.getDisplayedContacts(activity).get(j)).getSortKey().substring(0, 1);
                if (activity.isLetter(s1) && QuickLocationMainActivity.charCode(s1) < QuickLocationMainActivity.charCode(s) + 32)
                    i++;
            }

        // Positions 0 and 1 sit flush at the top; from 2 on, the row sits 5 pixels below the top
        // edge.
        if (i < 2)
            QuickLocationMainActivity.getContactListView(activity).setSelectionFromTop(i, 0);
        else
            QuickLocationMainActivity.getContactListView(activity).setSelectionFromTop(i, 5);
    }
}
