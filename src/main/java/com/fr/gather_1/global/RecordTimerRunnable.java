/*
 * Once-a-second runnable that counts recording seconds on the activity's handler and, once
 * maxDuration is reached, finishes and saves the recording.
 */
package com.fr.gather_1.global;

class RecordTimerRunnable implements Runnable {
    final VideoCameraActivity activity;

    RecordTimerRunnable(VideoCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.recording) {
            // The next run is queued before the limit check, so the chain ends only when a later
            // run finds recording false; from 0 with maxDuration 10, ten runs count to 10 and the
            // eleventh saves.
            this.activity.handler.postDelayed(this, 1000);
            if (this.activity.elapsedSeconds < this.activity.session.settings.maxDuration) {
                VideoCameraActivity videoCameraActivity = this.activity;
                videoCameraActivity.elapsedSeconds++;
                this.activity.showElapsedTime();
                return;
            }
            this.activity.finishRecordingAndSave();
        }
    }
}
