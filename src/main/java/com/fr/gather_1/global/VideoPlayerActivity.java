/*
 * Plays a recorded video file with custom play, pause and seek controls. onCreate reads the file
 * path and orientation, locks the screen to portrait or landscape to match, and then sets up the
 * VideoView. Once the video is prepared, the seek bar is sized to the duration and a one-off task
 * is scheduled. PlayerHandler turns message 1 into the start of playback and message 2 into a seek
 * bar step. playTimer runs its task repeatedly during playback and is cancelled on pause,
 * completion and destroy.
 */
package com.fr.gather_1.global;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.base.VolumeControlled;
import com.fr.gather_1.global.util.TextFormatUtils;
import com.fr.gather_1.hebcs.R;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class VideoPlayerActivity extends BaseActivity implements VolumeControlled {
	VideoView videoView;
	ViewGroup controlPanel;
	TextView nowTimeText;
	boolean panelAnimating;

	private String filePath;
	private int orientation;
	private ViewGroup loadingLayout;
	private SeekBar seekBar;
	private TextView totalTimeText;
	private Button backButton, playButton, pauseButton;
	/**
	 * Holds the activity weakly, so a message that arrives after the activity is gone is dropped.
	 */
	Handler handler = new PlayerHandler(this);
	private Timer progressTimer;
	Timer playTimer;

	private void bindViews() {
		loadingLayout = (ViewGroup) findViewById(R.id.layoutLoading);
		videoView = (VideoView) findViewById(R.id.videoView);
		controlPanel = (ViewGroup) findViewById(R.id.panel);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		nowTimeText = (TextView) findViewById(R.id.txtNowPlayTime);
		totalTimeText = (TextView) findViewById(R.id.txtTotalPlayTime);
		backButton = (Button) findViewById(R.id.btnBack);
		playButton = (Button) findViewById(R.id.btnPlay);
		pauseButton = (Button) findViewById(R.id.btnPause);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		filePath = intent.getStringExtra("filePath");
		orientation = intent.getIntExtra("orientation", 0);
	}

	private void setupPlayer() {
		// An orientation of 0 or 180 lets the video fill the width; 90 or 270 lets it fill the
		// height.
		if (orientation % 180 == 0) {
			videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		videoView.setOnPreparedListener(player -> {
			int duration = videoView.getDuration();
			seekBar.setMax(duration);
			nowTimeText.setText(formatTime(0));
			totalTimeText.setText(formatTime(duration));
			progressTimer = new Timer();
			progressTimer.schedule(new PlaybackTickTask(this), 500);
		});
		videoView.setOnCompletionListener(player -> {
			// At the end the timer stops, the buttons flip back to play, and both the video and
			// the seek bar return to the start.
			stopProgressTimer(true);
			videoView.seekTo(0);
			seekBar.setProgress(0);
		});
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		// customized controllers
		backButton.setOnClickListener(view -> onBackPressed());
		playButton.setOnClickListener(view -> startProgressTimer(true));
		pauseButton.setOnClickListener(view -> pausePlayback(true));

		videoView.setVideoPath(filePath);
	}

	private void togglePanelVisibility() {
		// While panelAnimating is set, taps do nothing. Otherwise the panel fades over 200 ms to
		// the opposite alpha, judged by whether it is GONE.
		if (panelAnimating) {
			return;
		}
		int visibility = controlPanel.getVisibility();
		float fromAlpha, toAlpha;
		if (visibility == View.GONE) {
			fromAlpha = 0f;
			toAlpha = 1f;
		} else {
			fromAlpha = 1f;
			toAlpha = 0f;
		}
		ObjectAnimator anime = ObjectAnimator.ofFloat(controlPanel, "alpha", fromAlpha, toAlpha).setDuration(200);
		anime.setInterpolator(new AccelerateDecelerateInterpolator());
		anime.addListener(new FadeAnimatorListener(this, toAlpha));
		anime.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (orientation % 180 == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.activity_video_player);

		bindViews();
		setupPlayer();
	}

	@Override
	protected void onDestroy() {
		// Both timers are cancelled and the VideoView is suspended before the base teardown.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (playTimer != null) {
			playTimer.cancel();
		}
		if (videoView != null) {
			videoView.suspend();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skipped while finishing or still loading; otherwise playback pauses and rewinds to the
		// start.
		if (!isFinishing() && loadingLayout.getVisibility() == View.GONE) {
			pausePlayback(true);
			videoView.seekTo(0);
			seekBar.setProgress(0);
		}
	}

	@Override
	public int getDefaultVolume() {
		// Half the music stream's maximum, truncated: a maximum of 15 gives 7.
		return (int) (0.5 * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	}

	@Override
	public String getVolumeKey() {
		return VideoPlayerActivity.class.getSimpleName();
	}

	String formatTime(int millis) {
		// Example: 65000 ms gives 65 s, which is 1 minute and 5 seconds.
		int totalSeconds = millis / 1000;
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		return TextFormatUtils.padWithZeros(minutes, 2) + ":" + TextFormatUtils.padWithZeros(seconds, 2);
	}

	void startProgressTimer(boolean changeButtons) {
		videoView.start();
		playTimer = new Timer();
		// The step interval is a hundredth of the duration, capped at one second: 30000 ms gives
		// 300 ms, and 200000 ms gives 1000 ms.
		int delay = Math.min(videoView.getDuration() / 100, 1000);
		playTimer.schedule(new DelayedMessageTask(this, delay), delay, delay);
		if (changeButtons) {
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		}
	}

	private void pausePlayback(boolean changeButtons) {
		videoView.pause();
		stopProgressTimer(changeButtons);
	}

	void stopProgressTimer(boolean changeButtons) {
		// Cancelling and clearing the timer stops further steps; a later play creates a new timer.
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		if (changeButtons) {
			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
		}
	}

	private static class PlayerHandler extends Handler {
		private final WeakReference<VideoPlayerActivity> activityRef;

		PlayerHandler(VideoPlayerActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoPlayerActivity activity = activityRef.get();
			// Messages are dropped once the activity has been collected.
			if (activity == null) {
				return;
			}

			switch (msg.what) {
				case 1:
					activity.loadingLayout.setVisibility(View.GONE);
					activity.startProgressTimer(true);

					// The tap listener on the content root is installed only here, so the panel
					// cannot be toggled before loading ends.
					ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
					container.getChildAt(0).setOnClickListener(view -> activity.togglePanelVisibility());
					break;
				case 2:
					// arg1 is added to the current progress, which moves the bar forward by one
					// step.
					activity.seekBar.setProgress(activity.seekBar.getProgress() + msg.arg1);
					break;
			}
		}
	}

}
