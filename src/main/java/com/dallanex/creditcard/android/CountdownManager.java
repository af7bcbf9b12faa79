/*
 * Holds one shared countdown for a set of buttons. start marks the manager running, disables each
 * registered button and starts a thread running CountdownRunnable. That runnable posts the seconds
 * from totalSeconds down to 0 to uiHandler, one per second, and CountdownHandler shows them on the
 * buttons and clears running at 0. reset stops the loop by clearing running and timerThread, and
 * it empties the button list.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountdownManager {
    private static CountdownManager instance;
    List buttons;
    int totalSeconds;
    Thread timerThread;
    int remainingSeconds;
    boolean running;
    Handler uiHandler;

    private CountdownManager() {
        totalSeconds = 60;
        timerThread = null;
        remainingSeconds = 0;
        running = false;
        // The handler is made with no looper argument, so it is bound to the looper of whichever
        // thread first calls getInstance.
        uiHandler = new CountdownHandler(this);
        buttons = new ArrayList();
    }

    /**
     * Synchronized so that two threads calling at once can't each build their own instance.
     */
    public static synchronized CountdownManager getInstance() {
        if (instance == null) {
            instance = new CountdownManager();
        }
        return instance;
    }

    public void registerButton(Button button) {
        // A button added mid-countdown takes the current state at once: with 42 seconds left it
        // shows "42" and is disabled, and later ticks update it along with the rest.
        if (running && remainingSeconds > 0) {
            button.setEnabled(false);
            button.setText(String.valueOf(remainingSeconds));
            button.setTextColor(Color.parseColor("#848584"));
        }
        buttons.add(button);
    }

    public void start() {
        // A call while running is ignored, so it neither restarts the count nor adds a worker.
        if (!running) {
            running = true;
            for (Iterator iterator = buttons.iterator(); iterator.hasNext();) {
                Button button = (Button) iterator.next();
                if (button != null) {
                    button.setEnabled(false);
                }
            }
            timerThread = new Thread(tickTask);
            timerThread.start();
        }
    }

    public void reset() {
        running = false;
        timerThread = null;
        buttons.clear();
    }

    private Runnable tickTask = new CountdownRunnable(this);
}
