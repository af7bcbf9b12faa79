/*
 * Takes the loaded contacts on the loader's background thread, stores and processes them in the
 * activity, then posts message 0 so ContactsLoadHandler refreshes on its thread.
 */
package com.dallanex.mcharge;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

import java.util.ArrayList;

public class ContactsLoadedReceiver implements ContactsLoadedListener {
    final QuickLocationMainActivity activity;

    public ContactsLoadedReceiver(QuickLocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactsLoaded(ArrayList<ContactInfo> contacts) {
        System.out.println(contacts.size() + "\u957F\u5EA6");
        // The list is stored and processed before the message is sent, so the handler sees the
        // finished list.
        QuickLocationMainActivity.setContacts(activity, contacts);
        QuickLocationMainActivity.processContacts(activity);
        QuickLocationMainActivity.getHandler(activity).sendEmptyMessage(0);
    }
}
