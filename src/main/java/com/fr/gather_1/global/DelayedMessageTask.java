/*
 * Timer task that posts a what=2 message carrying value as arg1 to the activity's handler, moving
 * the work off the timer thread.
 */
package com.fr.gather_1.global;

import android.os.Message;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    final VideoPlayerActivity activity;
    final int value;

    DelayedMessageTask(VideoPlayerActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    public void run() {
        // Once playTimer is null, a run that still fires sends nothing.
        if (this.activity.playTimer != null) {
            Message m = new Message();
            m.what = 2;
            m.arg1 = this.value;
            this.activity.handler.sendMessage(m);
        }
    }
}
