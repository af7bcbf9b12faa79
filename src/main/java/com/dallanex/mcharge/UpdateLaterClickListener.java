/*
 * Dialog button listener for postponing an update: it records the current time, then continues
 * startup as if no update were offered.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

import java.util.Calendar;

class UpdateLaterClickListener implements DialogInterface.OnClickListener {
    final LoadingView loadingView;

    UpdateLaterClickListener(LoadingView view) {
        loadingView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // isUpdateHintExpired reads this millisecond timestamp and hides the optional update
        // dialog for seven days after it.
        new ConfigStore(loadingView.phoneActivity).putString("KEY_UPDATEHINTTIME", Calendar.getInstance().getTimeInMillis() + "");
        loadingView.sendUpdateRequest();
    }
}
