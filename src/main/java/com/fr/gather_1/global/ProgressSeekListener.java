/*
 * Seek-bar listener that keeps the elapsed-time text in step with progress, seeks the video on
 * user drags, and pauses the progress timer while a drag is underway.
 */
package com.fr.gather_1.global;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private boolean wasPlaying;
    final VideoPlayerActivity activity;

    ProgressSeekListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.nowTimeText.setText(this.activity.formatTime(progress));
        if (fromUser) {
            // Only user drags seek; progress set by code just updates the text.
            this.activity.videoView.seekTo(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.wasPlaying = this.activity.videoView.isPlaying();
        if (this.wasPlaying) {
            this.activity.stopProgressTimer(false);
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Restarts the timer only if playback was running when the drag began.
        if (this.wasPlaying) {
            this.activity.startProgressTimer(false);
        }
    }
}
