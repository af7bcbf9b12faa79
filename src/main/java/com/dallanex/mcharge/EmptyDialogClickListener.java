/*
 * No-op button listener for the network-error alert; any closing is left to the dialog itself.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class EmptyDialogClickListener
    implements DialogInterface.OnClickListener
{
    final PhoneChargeView view;

    public void onClick(DialogInterface dialog, int which)
    {
    }

    EmptyDialogClickListener(PhoneChargeView phoneChargeView)
    {
        view = phoneChargeView;
    }

}
