/*
 * Callback that receives the contact list once ContactsLoader has finished querying.
 */
package com.dallanex.mcharge;

import java.util.ArrayList;

public interface ContactsLoadedListener {
    public void onContactsLoaded(ArrayList<ContactInfo> alContacts);
}
