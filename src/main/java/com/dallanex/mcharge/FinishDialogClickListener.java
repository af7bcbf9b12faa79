/*
 * Finishes the download activity when the failure alert's button is pressed, reaching it through
 * the handler's owner.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class FinishDialogClickListener
    implements DialogInterface.OnClickListener
{
    final DownloadHandler downloadHandler;

    public void onClick(DialogInterface dialog, int which)
    {
        downloadHandler.owner.activity.finish();
    }

    FinishDialogClickListener(DownloadHandler downloadHandler)
    {
        this.downloadHandler = downloadHandler;
    }
}
