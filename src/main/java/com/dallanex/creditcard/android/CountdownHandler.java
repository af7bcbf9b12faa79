/*
 * Turns each countdown message into button updates on the thread whose looper the handler belongs
 * to. arg1 holds the seconds left; it is stored in remainingSeconds and shown as the text of every
 * registered non-null button. At 0 the buttons are enabled again with the text "获取", and the
 * manager is marked idle.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import java.util.Iterator;

final class CountdownHandler extends Handler {
    final CountdownManager manager;

    CountdownHandler(CountdownManager manager) {
        this.manager = manager;
    }

    public void handleMessage(Message message) {
        int seconds = message.arg1;
        manager.remainingSeconds = message.arg1;
        for (Iterator iterator = manager.buttons.iterator(); iterator.hasNext();) {
            Button button = (Button) iterator.next();
            if (button != null) {
                // The reset of running and timerThread sits inside the loop, so it happens only
                // when at least one non-null button is registered.
                if (seconds == 0) {
                	manager.running = false;
                	manager.timerThread = null;
                    button.setEnabled(true);
                    button.setTextColor(Color.parseColor("#848584"));
                    button.setText("获取");
                } else {
                    button.setText(String.valueOf(seconds));
                    button.setTextColor(Color.parseColor("#848584"));
                }
            }
        }

    }
}
