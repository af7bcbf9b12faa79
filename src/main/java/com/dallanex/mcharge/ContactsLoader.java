/*
 * Reads phone entries from the platform contacts provider and hands them to a
 * ContactsLoadedListener. loadContacts starts a new Thread running ContactsLoadTask, which calls
 * queryContacts, so the listener runs on that background thread rather than the UI thread.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

public class ContactsLoader {
    private static final String PROJECTION[];

    public static void loadContacts(Activity activity, ContactsLoadedListener listener) {
        (new Thread(new ContactsLoadTask(activity, listener))).start();
    }

    static void queryContacts(Activity activity, ContactsLoadedListener listener) {
        ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
        // The column indexes used below (0 name, 1 number, 2 contact id) follow the order of
        // PROJECTION, built in the static block.
        Cursor cursor = activity.getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        System.out.println("\u5F00\u59CB\u52A0\u8F7D\u901A\u8BAF\u5F55");
        // With a null cursor no list is delivered and the listener is not called.
        if(cursor != null) {
            while(cursor.moveToNext()) {
                String phoneNumber = cursor.getString(1);
                // Rows with a null or empty number are skipped.
                if(!TextUtils.isEmpty(phoneNumber)) {
                    String name = cursor.getString(0);
                    Long id = Long.valueOf(cursor.getLong(2));
                    contacts.add(new ContactInfo(name, phoneNumber));
                }
            }
            cursor.close();
            System.out.println("\u901A\u8BAF\u5F55\u52A0\u8F7D\u5B8C\u6210");
            // The cursor is closed first; the listener receives only the ContactInfo objects built
            // from it.
            listener.onContactsLoaded(contacts);
        }
    }

    static  {
        String as[] = new String[3];
        as[0] = "display_name";
        as[1] = "data1";
        as[2] = "contact_id";
        PROJECTION = as;
    }
}
