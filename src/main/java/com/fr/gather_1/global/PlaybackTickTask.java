/*
 * Timer task that posts a what=1 message to the activity's handler on each run, so each tick is
 * handled on the handler's thread.
 */
package com.fr.gather_1.global;

import android.os.Message;

import java.util.TimerTask;

class PlaybackTickTask extends TimerTask {
    final VideoPlayerActivity activity;

    PlaybackTickTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message m = new Message();
        m.what = 1;
        this.activity.handler.sendMessage(m);
    }
}
