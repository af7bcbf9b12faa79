/*
 * Finishes a contact load on the handler's thread. Message 0 comes from ContactsLoadedReceiver
 * after the list is stored and processed; it hides the loading indicator and shows a long toast
 * when no contacts were loaded, then refreshes the list either way.
 */
package com.dallanex.mcharge;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

public class ContactsLoadHandler extends Handler {
    final QuickLocationMainActivity activity;

    public ContactsLoadHandler(QuickLocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            if (QuickLocationMainActivity.getLoadedContacts(activity).size() < 1) {
                QuickLocationMainActivity.getLoadingIndicator(activity).hide();
                Toast.makeText(activity, "\u901A\u8BAF\u5F55\u4E3A\u7A7A\u6216\u5BFC\u5165\u5931\u8D25", Toast.LENGTH_LONG).show();
            }
            QuickLocationMainActivity.refreshList(activity);
        }
        // Every message, code 0 included, still reaches the base Handler.
        super.handleMessage(message);
    }
}
