/*
 * Records a video clip with MediaRecorder from the camera preview and stores it against a gather
 * or customer record. readLocationExtra builds the session from intent extras, and the size,
 * button and parameter overrides then read its settings. Recording writes to the session's temp
 * file, and the stop button enforces the minimum length. finishRecordingAndSave then stops the
 * recorder, moves the temp file to the output file, saves a thumbnail, creates or updates the
 * CustomerRecord, applies the header step and MD5, and returns a result. Leaving the screen
 * mid-recording deletes the temp file.
 */
package com.fr.gather_1.global;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.FileCryptUtils;
import com.fr.gather_1.global.util.FileMd5Util;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.TextFormatUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.ArrayList;
import java.util.List;

public class VideoCameraActivity extends ACameraActivity {
	/**
	 * Created in readLocationExtra; it is null until then, so getOutputFiles returns null before
	 * that point.
	 */
	RecordSession session;
	final Handler handler = new Handler();
	/**
	 * True only between a successful start() and the next stopRecorder call.
	 */
	boolean recording;
	/**
	 * Reset to 0 when recording starts, and compared with the minimum duration when the stop
	 * button is pressed.
	 */
	int elapsedSeconds;

	/**
	 * Intent extras that default to 0 when absent. A customerRecordId of 0 or less makes the save
	 * path create a new record.
	 */
	private int gatherId, customerId, customerRecordId;
	private String recordId;

	private Button startRecordButton, stopRecordButton;
	private ViewGroup recordTimeLayout;
	private ImageView recordDot;
	private TextView recordTimeText, maxRecordTimeText;

	private MediaRecorder mediaRecorder;

	private GatherDao gatherDao = new GatherDao();
	private CustomerDao customerDao = new CustomerDao();
	private CustomerRecordDao customerRecordDao = new CustomerRecordDao();

	private Handler timerHandler = new Handler();
	/**
	 * Posted 1.5 s after recording starts when speech is active. It re-enables the batch speak
	 * button, clicks it, and then re-enables the toggle.
	 */
	private Runnable enableButtonsRunnable = () -> {
		ttsBatchSpeakButton.setEnabled(true);
		ttsBatchSpeakButton.performClick();
		ttsToggleButton.setEnabled(true);
	};
	private Runnable stopRecordingRunnable = () -> finishRecordingAndSave();
	private Runnable timeUpdateRunnable = new RecordTimerRunnable(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_camera;
	}

	@Override
	protected boolean isSpeechEnabled() {
		return settings.isVideoTtsEnabled();
	}

	@Override
	protected boolean isTiltEnabled() {
		return true;
	}

	@Override
	protected RecordSession getOutputFiles() {
		return session;
	}

	/**
	 * A recording interrupted by leaving the screen is stopped and its temp file deleted, so
	 * nothing from it is saved.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (recording) {
			stopRecorder();
			session.tempFile.delete();
		}
	}

	/**
	 * Left empty, so when speech playback finishes on this screen only the speech buttons are
	 * reset.
	 */
	@Override
	protected void onEnterPage() {
	}

	@Override
	protected void findViews() {
		super.findViews();
		startRecordButton = (Button) findViewById(R.id.btnStartRecord);
		stopRecordButton = (Button) findViewById(R.id.btnStopRecord);
		recordTimeLayout = (ViewGroup) findViewById(R.id.layoutRecordTime);
		recordDot = findViewById(R.id.recordDot);
		recordTimeText = (TextView) findViewById(R.id.txtRecordTime);
		maxRecordTimeText = (TextView) findViewById(R.id.txtMaxRecordTime);
	}

	@Override
	protected View[] getRotatableViews() {
		return new View[] {
			startRecordButton, stopRecordButton
		};
	}

	/**
	 * Settings come from the itemArg parcelable, and prepareOutputFiles then fills in the
	 * session's files from them. recordId stays null if that extra is missing.
	 */
	@Override
	protected void readLocationExtra() {
		super.readLocationExtra();
		Intent intent = getIntent();
		session = new RecordSession();
		session.settings = (RecordSettings) intent.getParcelableExtra("itemArg");
		super.prepareOutputFiles(session, session.settings);
		gatherId = intent.getIntExtra("gatherId", 0);
		customerId = intent.getIntExtra("customerId", 0);
		customerRecordId = intent.getIntExtra("customerRecordId", 0);
		recordId = intent.getStringExtra("recordId");
	}

	@Override
	protected void setupCameraButtons() {
		super.setupCameraButtons();
		maxRecordTimeText.setText(formatTime(session.settings.maxDuration));

		startRecordButton.setOnClickListener(view -> startRecording());
		stopRecordButton.setOnClickListener(view -> {
			// Example: with a minimum of 5 s and 3 s recorded, a message shows for 3000 ms and
			// recording continues.
			if (elapsedSeconds < session.settings.minDuration) {
				showMessage(getString(R.string.video_msg_record_min_time, session.settings.minDuration), 3000);
				return;
			}
			finishRecordingAndSave();
		});
		showTakeHint(session.settings.text);
	}

	@Override
	protected void readSurfaceSize() {
		super.readSurfaceSize();
		// Height is scaled by the width-to-height ratio of the recording size, and the focus area
		// shrinks as height grows. Example: width 1080 with 1280x720 gives height 1920 and a focus
		// area of 240*1080/1920 = 135. The settings height must be nonzero.
		int screenWidth = surfaceWidth;
		surfaceHeight = screenWidth * session.settings.width / session.settings.height;
		focusAreaSize = 240 * screenWidth / surfaceHeight;
	}

	@Override
	protected void applyCustomParameters(Camera.Parameters parameters) {
		// The preview uses the same size that startRecording gives the recorder.
		parameters.setPreviewSize(session.settings.width, session.settings.height);
	}

	@Override
	protected void onTtsToggled(boolean enabled) {
		settings.setVideoTtsEnabled(enabled);
		if (enabled) {
			showMessage(getString(R.string.video_msg_tts_enabled), 4000);
		} else {
			showMessage(getString(R.string.video_msg_tts_disabled), 4000);
		}
	}

	@Override
	protected ArrayList<String> filterFlashModes(List<String> supportedModes) {
		// Off is always first, followed by at most one more mode in the order torch, on, auto.
		// Example: if on and auto are supported, the result is off and on.
		ArrayList<String> modes = new ArrayList<>();
		String flashMode = "off";
		modes.add(flashMode);
		if (supportedModes.contains("torch")) {
			flashMode = "torch";
			modes.add(flashMode);
		} else if (supportedModes.contains("on")) {
			flashMode = "on";
			modes.add(flashMode);
		} else if (supportedModes.contains("auto")) {
			flashMode = "auto";
			modes.add(flashMode);
		}
		return modes;
	}

	@Override
	protected void rotateUi(int oldDegrees, int newDegrees, boolean animation) {
		super.rotateUi(oldDegrees, newDegrees, animation);

		// Maps the angle into a signed range and negates it. 270 becomes -90 and then 90, so the
		// layout shifts right by surfaceWidth. 90 becomes -90, so it shifts down by surfaceHeight.
		// 0 and 180 get no shift.
		float degrees = -(newDegrees > 180 ? newDegrees - 360 : newDegrees);
		recordTimeLayout.setRotation(degrees);
		if (degrees == 90f) {
			recordTimeLayout.setTranslationX(surfaceWidth);
			recordTimeLayout.setTranslationY(0);
		} else if (degrees == -90f) {
			recordTimeLayout.setTranslationX(0);
			recordTimeLayout.setTranslationY(surfaceHeight);
		} else {
			recordTimeLayout.setTranslationX(0);
			recordTimeLayout.setTranslationY(0);
		}
	}

	// shows the elapsed recording time
	final void showElapsedTime() {
		recordTimeText.setText(formatTime(elapsedSeconds));
	}

	private void startRecording() {
		// Does nothing without an open, previewing camera, or while a recording is already
		// running.
		if (camera == null || !previewing || recording) {
			return;
		}

		// Orientation and tilt tracking, focusing and any speech are all stopped before the
		// recorder takes the camera.
		unregisterOrientationListener();
		unregisterTiltListener();
		cancelFocus();
		if (ttsStopButton.isEnabled()) {
			ttsStopButton.performClick();
		}
		hideMessage();
		elapsedSeconds = 0;
		showElapsedTime();
		// The camera must be unlocked before MediaRecorder can use it; each failure path below
		// locks it again so the activity regains the camera.
		camera.unlock();
		try {
			// Setter order follows MediaRecorder's rules: sources come before the output format,
			// and encoders and sizes after it, all before prepare.
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOrientationHint(getPreviewRotation());
			mediaRecorder.setVideoSize(session.settings.width, session.settings.height);
			mediaRecorder.setVideoFrameRate(30);
			mediaRecorder.setAudioChannels(2);
			// Limits are in milliseconds and bits per second. A 60 s maximum becomes 60000 ms, and
			// the bit rate is 2*1024*1024 = 2097152.
			mediaRecorder.setMaxDuration(session.settings.maxDuration * 1000);
			mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
			mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			mediaRecorder.setOutputFile(session.tempFile.getAbsolutePath());
		} catch (RuntimeException e) {
			AppLog.logError("mediaRecorder setParameters", e);
			if (mediaRecorder != null) {
				mediaRecorder.release();
			}
			camera.lock();
			showErrorDialogRes(R.string.video_msg_failed_to_set_media_params);
			return;
		}

		try {
			mediaRecorder.prepare();
			// Orientation and start time are captured just before start(), so they describe this
			// clip.
			session.videoOrientation = orientation;
			session.startTime = DateUtils.getCurrentTimestamp();
			mediaRecorder.start();
			// Set only after start() succeeds. stopRecorder and finishRecordingAndSave do nothing
			// while this is false.
			recording = true;
		} catch (Exception e) {
			AppLog.logError("mediaRecorder.prepare() or start()", e);
			if (mediaRecorder != null) {
				mediaRecorder.release();
			}
			camera.lock();
			showErrorDialogRes(R.string.video_msg_failed_to_start_record);
			return;
		}

		startRecordButton.setVisibility(View.GONE);
		stopRecordButton.setVisibility(View.VISIBLE);
		// Only a visible switch button is hidden, and as INVISIBLE rather than GONE. stopRecorder
		// restores only INVISIBLE, so a button that was GONE stays gone.
		if (switchCameraButton.getVisibility() == View.VISIBLE) {
			switchCameraButton.setVisibility(View.INVISIBLE);
		}
		recordTimeLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(timeUpdateRunnable, 1000);

		Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.record_dot_fade_toggle);
		recordDot.startAnimation(blinkAnimation);

		// Speech controls are held disabled for 1.5 s, and then enableButtonsRunnable restores
		// them.
		if (isTtsActive()) {
			ttsToggleButton.setEnabled(false);
			ttsBatchSpeakButton.setEnabled(false);
			timerHandler.postDelayed(enableButtonsRunnable, 1500);
		}
	}

	private void stopRecorder() {
		if (!recording) {
			return;
		}

		// Exceptions from stop() are ignored so that the end time, release and UI reset still
		// happen.
		try {
			mediaRecorder.stop();
		} catch (Exception e) {
		}
		session.endTime = DateUtils.getCurrentTimestamp();
		recording = false;
		mediaRecorder.release();
		mediaRecorder = null;
		handler.removeCallbacks(timeUpdateRunnable);
		timerHandler.removeCallbacks(enableButtonsRunnable);
		timerHandler.removeCallbacks(stopRecordingRunnable);
		ttsBatchSpeakButton.setEnabled(true);
		recordTimeLayout.setVisibility(View.GONE);
		recordDot.clearAnimation();
		stopRecordButton.setVisibility(View.GONE);
		startRecordButton.setVisibility(View.VISIBLE);
		if (switchCameraButton.getVisibility() == View.INVISIBLE) {
			switchCameraButton.setVisibility(View.VISIBLE);
		}
	}

	final void finishRecordingAndSave() {
		if (!recording) {
			return;
		}

		// Every control is disabled so nothing can be pressed while the file is moved and the
		// records are written. The activity finishes afterwards on both paths.
		backButton.setEnabled(false);
		flashModeButton.setEnabled(false);
		switchCameraButton.setEnabled(false);
		showTakeHintView.setEnabled(false);
		ttsToggleButton.setEnabled(false);
		closeHintView.setEnabled(false);
		startRecordButton.setEnabled(false);
		stopRecordButton.setEnabled(false);
		surfaceView.setEnabled(false);

		stopRecorder();
		session.thumbnail = ThumbnailUtils.createVideoThumbnail(session.tempFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
		// A null thumbnail is treated as a failed recording: the failure dialog shows, no file is
		// moved and no record is written.
		if (session.thumbnail == null) {
			DialogHelper.showTimedDialogRes(this, R.string.video_msg_record_fail, 1);
		} else {
			// Any previous output is deleted so the rename can put the temp file in its place.
			session.outputFile.delete();
			session.tempFile.renameTo(session.outputFile);

			int size = getResources().getDimensionPixelOffset(R.dimen.gather_cust_file_thumbnail_size);
			Bitmap photoThumbnail = BitmapUtil.scaleBitmap(session.thumbnail, size, true);
			FileUtils.saveBitmap(photoThumbnail, session.outputDir);

			Gather gather = gatherDao.queryById(gatherId);
			CustomerRecord record;
			// Without a record id, a new record is created and tied to the customer when
			// customerId is positive, and to the gather otherwise. An existing record is updated
			// in place, and its file key is cleared.
			if (customerRecordId <= 0) {
				record = new CustomerRecord();
				record.setRecordId(recordId);
				record.setFileHeight(session.settings.height);
				record.setFileWidth(session.settings.width);
				record.setVideoStartDatetime(session.startTime);
				record.setVideoEndDatetime(session.endTime);
				record.setVideoOrientation(session.videoOrientation);
				if (customerId > 0) {
					record.setCustomer(customerDao.queryById(customerId));
				} else {
					record.setGather(gather);
				}
				record.setFileSavePath(session.outputFile.getAbsolutePath());
				record.setEncryptFlg("0");
				record.setUploadFlg("1");
				record.setLocation(this.location);
				customerRecordDao.create(record);
			} else {
				record = customerRecordDao.queryById(customerRecordId);
				record.setFileHeight(session.settings.height);
				record.setFileWidth(session.settings.width);
				record.setVideoStartDatetime(session.startTime);
				record.setVideoEndDatetime(session.endTime);
				record.setVideoOrientation(session.videoOrientation);
				record.setFileSavePath(session.outputFile.getAbsolutePath());
				record.setEncryptFlg("0");
				record.setUploadFlg("1");
				record.setFileKey(null);
				record.setLocation(this.location);
				customerRecordDao.update(record);
			}
			gather.setStatus("0");
			gatherDao.update(gather);

			// The MD5 is computed after the header step, so it is taken from the file as finally
			// stored. The record is then written again with both changes.
			if (FileCryptUtils.xorFileHeader(record)) {
				record.setEncryptFlg("1"); // 表示已经加密
			}
			String md5 = FileMd5Util.computeMd5(session.outputFile);
			record.setMd5(md5);
			customerRecordDao.update(record);

			Intent intent = new Intent();
			// Only a newly created record's id is returned, while the scaled thumbnail goes back
			// in every success result.
			if (customerRecordId <= 0) {
				intent.putExtra("newCustomerRecordId", record.getId());
			}
			intent.putExtra("videoThumbnail", photoThumbnail);
			setResult(RESULT_OK, intent);

			DialogHelper.showTimedDialogRes(this, R.string.video_msg_record_success, 2);
		}

		finish();
	}

	private String formatTime(int totalSeconds) {
		// Example: 125 seconds gives 2 minutes and 5 seconds, each passed through padWithZeros
		// with width 2.
		int m = totalSeconds / 60;
		int s = totalSeconds % 60;
		return TextFormatUtils.padWithZeros(m, 2) + ":" + TextFormatUtils.padWithZeros(s, 2);
	}

	class RecordSession extends OutputFiles {
		RecordSettings settings;
		String startTime, endTime;
		public int videoOrientation;
		Bitmap thumbnail;

		private RecordSession() {
		}
	}

	public static class RecordSettings extends SpeechData {
		public int width, height;
		public int minDuration, maxDuration; // sec

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(width);
			out.writeInt(height);
			out.writeInt(minDuration);
			out.writeInt(maxDuration);
		}

		public static final Parcelable.Creator<RecordSettings> CREATOR = new RecordSettingsCreator();
	}
}
