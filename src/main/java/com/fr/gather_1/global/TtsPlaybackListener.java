/*
 * Speech playback callbacks for camera screens. On finish the speech buttons are reset and the
 * page's enter hook runs; on failure the player is stopped before the buttons are reset.
 */
package com.fr.gather_1.global;

import com.fr.gather_1.tts.TtsPlayer;

class TtsPlaybackListener implements TtsPlayer.TtsCallback {
	final ACameraActivity activity;

	TtsPlaybackListener(ACameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.resetTtsButtons();
		activity.onEnterPage();
	}

	@Override
	public void onFailure() {
		activity.ttsPlayer.stop();
		activity.resetTtsButtons();
	}
}
