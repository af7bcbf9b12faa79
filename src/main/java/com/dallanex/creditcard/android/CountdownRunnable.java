package com.dallanex.creditcard.android;

import android.os.Message;

final class CountdownRunnable implements Runnable {
    final CountdownManager manager;

    CountdownRunnable(CountdownManager manager) {
        this.manager = manager;
    }

    /**
     * Sends totalSeconds down to 0, one message per second, so 60 gives 61 messages. The loop
     * stops early once running turns false or a newer worker has been started in its place.
     */
    public void run() {
        for (int i = manager.totalSeconds; i >= 0 && manager.running
                && manager.timerThread == Thread.currentThread(); i--) {
            Message message = manager.uiHandler.obtainMessage();
            message.arg1 = i;
            manager.uiHandler.sendMessage(message);
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
