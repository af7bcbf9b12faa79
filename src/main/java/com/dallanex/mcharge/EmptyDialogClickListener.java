package com.dallanex.mcharge;

import android.content.DialogInterface;

class EmptyDialogClickListener
    implements DialogInterface.OnClickListener
{
    final PhoneChargeView view;

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    EmptyDialogClickListener(PhoneChargeView phoneChargeView)
    {
        view = phoneChargeView;
    }

}
