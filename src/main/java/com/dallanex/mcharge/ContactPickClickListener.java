/*
 * Opens a picker for a phone number when the contact button is tapped, logging a click event
 * first. If the system picker cannot be started, it falls back to QuickLocationMainActivity. If
 * that also fails, it shows a long toast.
 */
package com.dallanex.mcharge;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

class ContactPickClickListener
    implements View.OnClickListener
{

    public void onClick(View view)
    {
        MobclickAgent.onEvent(this.view.activity, "choosecontactclick");
        try
        {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("vnd.android.cursor.dir/phone_v2");
            // The picked entry returns to this activity's onActivityResult under request code 401.
            this.view.activity.startActivityForResult(intent, 401);
        }
        catch(Exception exception)
        {
            try
            {
                QuickLocationMainActivity.start(this.view.activity);
            }
            catch(Exception exception1)
            {
                Toast.makeText(this.view.activity, "\u62b1\u6b49\uff0c\u6253\u5f00\u7cfb\u7edf\u901a\u8baf\u5f55\u5931\u8d25\u3002", Toast.LENGTH_LONG).show();
                exception1.printStackTrace();
            }
        }
    }

    ContactPickClickListener(PhoneChargeView phoneChargeView)
    {
        this.view = phoneChargeView;
    }

    final PhoneChargeView view;
}
