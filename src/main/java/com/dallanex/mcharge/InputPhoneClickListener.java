/*
 * Click handler that records the guide as seen and then shows the phone input, in that order.
 */
package com.dallanex.mcharge;

import android.view.View;

class InputPhoneClickListener implements
        android.view.View.OnClickListener {
    final DallanexInputPhoneActivity activity;

    InputPhoneClickListener(DallanexInputPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.markGuideSeen();
        activity.showPhoneInput();
    }
}
