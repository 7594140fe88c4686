/*
 * Timer task that, unless Back was pressed, posts message 256 to the splash handler so the
 * splash-end work runs on the main thread.
 */
package com.fr.gather_1.index;

import android.os.Message;

import java.util.TimerTask;

class SplashDelayTask extends TimerTask {
    final SplashActivity splashActivity;

    SplashDelayTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        if (splashActivity.backPressed)
            return;
        Message msg = splashActivity.handler.obtainMessage(256);
        msg.sendToTarget();
    }
}
