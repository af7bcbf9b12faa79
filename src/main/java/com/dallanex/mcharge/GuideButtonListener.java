/*
 * On click, marks the guide as seen and then starts phone input, in that order.
 */
package com.dallanex.mcharge;

import android.view.View;

class GuideButtonListener implements View.OnClickListener
{
    final DallanexGuideActivity activity;

    GuideButtonListener(DallanexGuideActivity guideActivity)
    {
        activity = guideActivity;
    }

    public void onClick(View view)
    {
        activity.markGuideSeen();
        activity.startInputPhone();
    }
}
