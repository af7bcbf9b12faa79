package com.dallanex.mcharge;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

import java.util.ArrayList;

/**
 * Receives contacts loaded by ContactsLoader on its background thread.
 */
public class ContactsLoadedReceiver implements ContactsLoadedListener {
    final QuickLocationMainActivity activity;

    public ContactsLoadedReceiver(QuickLocationMainActivity quicklocationmainactivity) {
        activity = quicklocationmainactivity;
    }

    @Override
    public void onContactsLoaded(ArrayList<ContactInfo> arraylist) {
        System.out.println((new StringBuilder(String.valueOf(arraylist.size())))
            .append("\u957F\u5EA6").toString());
        // Stores and processes the list here. The UI is only told through the handler, because
        // this runs off the UI thread.
        QuickLocationMainActivity.setContacts(activity, arraylist);
        QuickLocationMainActivity.processContacts(activity);
        QuickLocationMainActivity.getHandler(activity).sendEmptyMessage(0);
    }
}
