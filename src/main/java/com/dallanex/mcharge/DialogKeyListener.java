/*
 * Key listener for the network-error alert; it returns false, so every key is left to the dialog's
 * own handling.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener
    implements DialogInterface.OnKeyListener
{
    final PhoneChargeView view;

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return false;
    }

    DialogKeyListener(PhoneChargeView phoneChargeView)
    {
        view = phoneChargeView;
    }
}
