/*
 * Provides the shared camera screen that subclasses build on. onCreate finds the views and wires
 * their listeners, and the preview surface's callback then opens the camera, applies flash and
 * subclass parameters and starts the preview. The camera is released again when the surface is
 * destroyed. Accelerometer listeners feed two handlers: one starts autofocus when the camera is
 * idle, and the other rotates the overlay controls to the device orientation. A take-hint panel
 * carries text-to-speech buttons that move through batch, pause, resume and stop states. The
 * fields camera, previewing, focusing and orientation are shared between the lifecycle methods,
 * the listeners and the handlers.
 */
package com.fr.gather_1.global;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.base.VolumeControlled;
import com.fr.gather_1.tts.TtsEngine;
import com.fr.gather_1.tts.TtsItem;
import com.fr.gather_1.tts.TtsPlayer;
import com.fr.gather_1.global.sensor.OrientationListener;
import com.fr.gather_1.global.sensor.ShakeListener;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.CrashHandler;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.AutoFocusIndicator;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base activity for camera pages
 */
public abstract class ACameraActivity extends BaseActivity implements VolumeControlled {
    /**
     * Message code used by both handlers. The focus handler also receives it from the one-second
     * delayed post in registerOrientationListener.
     */
    private static final int MSG_ACCELEROMETER = 0x0888;
    /**
     * Fetched from TtsEngine.getInstance() when the activity is constructed. setupTtsControls
     * binds this activity's listener to it and onDestroy unbinds it.
     */
    protected TtsPlayer ttsPlayer = TtsEngine.getInstance();
    protected SurfaceView surfaceView;
    protected Camera camera;
    /**
     * Stays false until findViews and initViews have run in onCreate. showTakeHint reads it to
     * skip stopping speech and to decide whether the toggle is reset from isSpeechEnabled.
     */
    protected boolean created = false;
    /**
     * Last UI orientation in degrees applied by the tilt handler, starting at 0. The handler never
     * stores 90 or 180, and a value of 270 makes getPreviewRotation return 0.
     */
    protected int orientation = 0;
    /**
     * Set only after startPreview succeeds and cleared by releaseCamera. switchCamera and
     * cycleFlashMode do nothing while it is false.
     */
    protected boolean previewing = false;
    /**
     * Recomputed by readFocusMode each time a camera is opened. It gates touch focus, cancelFocus
     * and, through isAutoFocusEnabled, registration of the sensor that triggers focus.
     */
    protected boolean autoFocusSupported = true;
    /**
     * Set at the start of focusAt and cleared by a focus failure, cancelFocus or the indicator's
     * dismissal. While it is true the focus handler will not start another focus.
     */
    private boolean focusing = false;
    protected AutoFocusIndicator focusIndicator;
    ViewGroup msgLayout;
    private TextView msgText;
    protected ImageView backButton;
    protected ImageView flashModeButton;
    protected ImageView switchCameraButton;
    int maxMeteringAreas;
    /**
     * Read from the camera parameters; touch focus is only attempted when it is above zero.
     */
    private int maxFocusAreas;
    /**
     * Before scaling, the vertical extent of the focus rectangle that computeFocusRect builds in
     * camera coordinates.
     */
    protected int focusAreaSize;
    /**
     * Together with surfaceHeight, used as the fixed surface size and to map touch coordinates
     * into the camera's -1000..1000 range.
     */
    protected int surfaceWidth;
    protected int surfaceHeight;
    /**
     * Null for the front camera or when the back camera reports fewer than two modes; otherwise it
     * holds the list returned by filterFlashModes.
     */
    private List<String> flashModes;
    /**
     * Kept across camera reopening, so openCameraAndStartPreview applies the same index to the new
     * parameters.
     */
    private int flashModeIndex = 0;
    private boolean frontCamera = false;
    /**
     * Runs hideMessageTask after the delay given to showMessage.
     */
    private Handler uiHandler = new Handler();
    protected SensorManager sensorManager;
    protected Sensor accelerometer;
    /**
     * A ShakeListener that posts to orientationHandler, the handler that triggers autofocus.
     */
    private ShakeListener orientationListener;
    /**
     * Posts to tiltHandler, whose messages rotate the on-screen controls.
     */
    private OrientationListener tiltListener;
    /**
     * Taken from the "location" intent extra; null when the extra is absent.
     */
    protected String location;

    protected ViewGroup takeHintOuter;
    protected Button ttsToggleButton;
    protected ViewGroup takeHintLayout;
    protected TextView showTakeHintView;
    protected TextView closeHintView;
    protected TextView takeHintText;
    protected ViewGroup ttsPanel;
    protected Button ttsBatchSpeakButton, ttsPauseButton,
            ttsResumeButton, ttsStopButton;
    /**
     * toggleTakeHint returns without doing anything while this is true.
     */
    boolean hintAnimating = false;

    /**
     * Despite its name, this handler is a FocusMessageHandler: its messages start autofocus rather
     * than rotate the UI.
     */
    private Handler orientationHandler = new FocusMessageHandler(this);

    /**
     * Shared by touch-triggered focus and sensor-triggered focus.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusAdapter(this);
    private Handler tiltHandler = new ActivityMessageHandler(this);
    /**
     * Posted by showMessage and removed again by hideMessage.
     */
    private Runnable hideMessageTask = new FadeOutTask(this);

    /**
     * Gives the indicator the surface size so it can place itself. Clearing focusing on dismissal
     * lets the next sensor message start a new focus.
     */
    private void setupFocusIndicator() {
        focusIndicator.setSurfaceWidth(surfaceWidth);
        focusIndicator.setSurfaceHeight(surfaceHeight);
        focusIndicator.setOnDismissListener(() -> focusing = false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPreview() {
        surfaceView.getHolder().setFixedSize(surfaceWidth, surfaceHeight);
        surfaceView.getHolder().addCallback(createSurfaceCallback());
        surfaceView.setOnTouchListener((v, event) -> {
            // Focus starts only on finger down, with a camera open, at least one focus area
            // available and autofocus mode supported.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && camera != null && maxFocusAreas > 0 && autoFocusSupported) {
                focusAt(autoFocusCallback, new TouchFocusTask(ACameraActivity.this, event));
            }
            // Returning false leaves the event unconsumed, so other touch handling still sees it.
            return false;
        });
    }

    private void setupTakeHintListeners() {
        showTakeHintView.setOnClickListener(v -> toggleTakeHint());
        closeHintView.setOnClickListener(v -> toggleTakeHint());

        takeHintLayout.setOnTouchListener((v, event) -> {
            // Prevent touch events from being passed to the surface
            return true;
        });

        // Turning speech off while playback is active first clicks stop, which also resets the TTS
        // buttons, before the label changes and the subclass is told.
        ttsToggleButton.setOnClickListener(v -> {
            boolean enabled = !ttsToggleButton.isSelected();
            if (!enabled && ttsStopButton.isEnabled()) {
                ttsStopButton.performClick();
            }
            updateTtsButton(enabled);
            onTtsToggled(enabled);
        });
    }

    /**
     * The buttons form a small state machine. Batch speak shows pause and enables stop; pause and
     * resume swap with each other; stop returns everything to the initial state through
     * resetTtsButtons.
     */
    private void setupTtsControls() {
        ttsPlayer.bindListener(this, new TtsPlaybackListener(this));

        ttsBatchSpeakButton.setOnClickListener(v -> {
            // Speaks the segments that prepareOutputFiles built from the hint text of the
            // subclass's output files.
            ttsPlayer.speakBatch(getOutputFiles().segments);
            ttsBatchSpeakButton.setVisibility(View.GONE);
            ttsPauseButton.setVisibility(View.VISIBLE);
            ttsStopButton.setEnabled(true);
        });

        ttsPauseButton.setOnClickListener(v -> {
            ttsPlayer.pause();
            ttsPauseButton.setVisibility(View.GONE);
            ttsResumeButton.setVisibility(View.VISIBLE);
        });

        ttsResumeButton.setOnClickListener(v -> {
            ttsPlayer.resume();
            ttsResumeButton.setVisibility(View.GONE);
            ttsPauseButton.setVisibility(View.VISIBLE);
        });

        ttsStopButton.setOnClickListener(v -> {
            ttsPlayer.stop();
            resetTtsButtons();
        });
    }

    /**
     * The location extra and the surface size are read first because setupFocusIndicator and
     * setupPreview use surfaceWidth and surfaceHeight. Sensors are created before any listener is
     * registered in onResume.
     */
    private void initViews() {
        readLocationExtra();
        readSurfaceSize();
        initSensors();

        setupFocusIndicator();
        setupPreview();
        setupTakeHintListeners();
        setupTtsControls();
        setupCameraButtons();
    }

    /**
     * Fades the panel's alpha from 0 to 1 when it is GONE and from 1 to 0 otherwise, over 200 ms.
     * This method only animates alpha; it passes the end value, 1 or 0, to PanelAnimatorListener.
     */
    private void toggleTakeHint() {
        if (hintAnimating) {
            return;
        }

        final int visibility = takeHintLayout.getVisibility();
        float start = visibility == View.GONE ? 0f : 1f;
        final float end = visibility == View.GONE ? 1f : 0f;

        ObjectAnimator animator = ObjectAnimator.ofFloat(takeHintLayout, "alpha", start, end)
                .setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new PanelAnimatorListener(this, end));
        animator.start();
    }

    /**
     * Any failure, including a CameraInitException from the subclass, is logged and handed to the
     * crash handler, then the screen is replaced by the no-camera message. Pending crash logs are
     * uploaded whether or not the camera opened.
     */
    private void openCameraAndStartPreview() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        try {
            // Picks the first camera id whose facing matches; if none matches, cameraId stays -1
            // and openCamera falls back to other ways of opening.
            int targetFacing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT
                    : Camera.CameraInfo.CAMERA_FACING_BACK;
            int cameraId = -1;
            int cameraCount = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == targetFacing) {
                    cameraId = i;
                    break;
                }
            }

            openCamera(cameraId);
            // Camera.open() returns null on a device without a back-facing camera, so this ends
            // setup without showing an error.
            if (camera == null) {
                return;
            }

            // Set display
            camera.setPreviewDisplay(surfaceView.getHolder());
            // The display is always rotated 90 degrees, for a portrait preview.
            camera.setDisplayOrientation(90);

            Camera.Parameters params = camera.getParameters();
            // Capabilities must be read first, because they decide flashModes, which the following
            // block uses.
            readCameraCapabilities(params);
            readFocusMode(params);

            // Set flash mode
            if (flashModes != null) {
                flashModeButton.setVisibility(View.VISIBLE);
                params.setFlashMode(flashModes.get(flashModeIndex));
            } else {
                flashModeButton.setVisibility(View.GONE);
            }

            // The subclass sees the parameters after the flash mode is set and before they are
            // applied. If it throws, the preview is never started.
            applyCustomParameters(params);
            camera.setParameters(params);
            camera.startPreview();
            previewing = true;
        } catch (Exception ex) {
            AppLog.logError("surfaceCreated exception", ex);
            crashHandler.handleException(ex);
            showFullScreenMessageRes(R.string.comm_msg_no_camera);
        } finally {
            crashHandler.uploadCrashLogs();
        }
    }

    /**
     * Focus is cancelled while the camera is still usable, and any flash mode other than "off" is
     * switched to "off" before the preview stops and the camera is released. camera is nulled so
     * later guards see that no camera is open.
     */
    private void releaseCamera() {
        if (camera != null) {
            cancelFocus();
            if (flashModes != null && !"off".equals(flashModes.get(flashModeIndex))) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode("off");
                camera.setParameters(p);
            }
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * The sensor focus trigger is removed before release, so no focus message reaches a closed
     * camera. Tracking is restarted after the reopen, which also schedules a delayed focus.
     */
    private void switchCamera() {
        if (camera == null || !previewing) {
            return;
        }
        unregisterOrientationListener();
        releaseCamera();
        hideMessage();
        frontCamera = !frontCamera;
        openCameraAndStartPreview();
        startOrientationTracking();
    }

    private void cycleFlashMode() {
        if (camera == null || !previewing || flashModes == null) {
            return;
        }
        // Advances cyclically; with modes [off, auto, on] and index 2, the index wraps to 0 and
        // the mode becomes off.
        flashModeIndex++;
        if (flashModeIndex >= flashModes.size()) {
            flashModeIndex = 0;
        }

        String modeName = flashModes.get(flashModeIndex);
        // Set flash mode
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(modeName);
        camera.setParameters(p);

        int resImg = 0, resTxt = 0;
        // nullToEmpty keeps the string switch from failing on a null mode. A mode outside the four
        // cases leaves the icon unchanged and shows no message.
        switch (StringUtils.nullToEmpty(modeName)) {
            case Camera.Parameters.FLASH_MODE_AUTO:
                resImg = R.drawable.flash_auto;
                resTxt = R.string.comm_msg_flash_auto;
                break;
            case Camera.Parameters.FLASH_MODE_ON:
                resImg = R.drawable.flash_on;
                resTxt = R.string.comm_msg_flash_on;
                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                resImg = R.drawable.flash_off;
                resTxt = R.string.comm_msg_flash_off;
                break;
            case Camera.Parameters.FLASH_MODE_TORCH:
                resImg = R.drawable.flash_torch;
                resTxt = R.string.comm_msg_flash_torch;
                break;
        }
        if (resImg != 0) {
            flashModeButton.setImageResource(resImg);
        }
        if (resTxt != 0) {
            showMessage(getString(resTxt), 3000);
        }
    }

    /**
     * Protected so subclasses can override it. The switch button is hidden when no camera reports
     * front facing.
     */
    protected void setupCameraButtons() {
        flashModeButton.setOnClickListener(v -> cycleFlashMode());
        switchCameraButton.setOnClickListener(v -> switchCamera());

        // Hide switch camera button if no front camera
        boolean frontCameraExists = false;
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraExists = true;
                break;
            }
        }
        if (!frontCameraExists) {
            switchCameraButton.setVisibility(View.GONE);
        }
    }

    /**
     * Read intended surface size
     */
    protected void readSurfaceSize() {
        // Only the width is assigned here, from the screen width.
        surfaceWidth = AppUtils.getScreenWidth(this);
    }

    /**
     * When there is no SensorManager, this returns early, leaving accelerometer and both listeners
     * null.
     */
    protected void initSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        orientationListener = new ShakeListener(orientationHandler);
        tiltListener = new OrientationListener(tiltHandler);
    }

    protected abstract void onTtsToggled(boolean enabled);

    /**
     * True only when the hint area and the toggle button are both visible and the toggle is
     * selected.
     */
    protected boolean isTtsActive() {
        return takeHintOuter.getVisibility() == View.VISIBLE &&
                ttsToggleButton.getVisibility() == View.VISIBLE && ttsToggleButton.isSelected();
    }

    protected boolean isTtsSupported() {
        return true;
    }

    /**
     * Passing true also schedules a focus message one second after registration.
     */
    protected void startOrientationTracking() {
        registerOrientationListener(true);
    }

    /**
     * The tilt sensor is registered only when the subclass enables tilt.
     */
    protected void registerTiltListener() {
        if (isTiltEnabled()) {
            sensorManager.registerListener(tiltListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onBackPressed() {
        // While the hint panel is shown, back fades it out instead of leaving the page.
        if (takeHintLayout.getVisibility() == View.VISIBLE) {
            toggleTakeHint();
        } else {
            onLeavePage();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window w = getWindow();
        // Keeps the screen on for as long as this window is shown.
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.setContentView(getLayoutId());

        // The views must be found before initViews, because every setup step dereferences them.
        findViews();
        initViews();
        created = true;
    }

    @Override
    protected void onDestroy() {
        ttsPlayer.unbindListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both sensor listeners are removed and their pending messages cleared, so no focus or
        // rotation runs while paused.
        unregisterOrientationListener();
        unregisterTiltListener();

        // Clicking pause, rather than calling the player directly, keeps the buttons in step, so
        // resume is offered on return.
        if (ttsPauseButton.getVisibility() == View.VISIBLE) {
            ttsPauseButton.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the listeners that onPause removed; these calls also run on the first
        // start, after onCreate.
        startOrientationTracking();
        registerTiltListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A full stop through the button click also resets the TTS buttons to the batch-speak
        // state.
        if (ttsStopButton.isEnabled()) {
            ttsStopButton.performClick();
        }
    }

    /**
     * Child views are looked up inside their containers, so each container id must exist in the
     * subclass layout.
     */
    protected void findViews() {
        surfaceView = findViewById(R.id.surfaceView);
        focusIndicator = findViewById(R.id.afIndicator);
        backButton = findViewById(R.id.topBarBack);
        flashModeButton = findViewById(R.id.imgFlashMode);
        switchCameraButton = findViewById(R.id.imgSwitchCamera);

        msgLayout = findViewById(R.id.layoutMsg);
        msgText = msgLayout.findViewById(R.id.txtMsg);

        takeHintOuter = findViewById(R.id.layoutTakeHintOuter);
        showTakeHintView = takeHintOuter.findViewById(R.id.txtShowTakeHint);
        ttsToggleButton = takeHintOuter.findViewById(R.id.btnToggleTts);

        takeHintLayout = findViewById(R.id.layoutTakeHint);
        closeHintView = takeHintLayout.findViewById(R.id.txtCloseTakeHint);
        takeHintText = takeHintLayout.findViewById(R.id.txtTakeHint);

        ttsPanel = takeHintLayout.findViewById(R.id.layoutTtsPanel);
        ttsBatchSpeakButton = ttsPanel.findViewById(R.id.btnTtsBatchSpeak);
        ttsPauseButton = ttsPanel.findViewById(R.id.btnTtsPause);
        ttsResumeButton = ttsPanel.findViewById(R.id.btnTtsResume);
        ttsStopButton = ttsPanel.findViewById(R.id.btnTtsStop);
    }

    /**
     * Callers must have a non-null camera. An error from cancelAutoFocus is only logged, so that
     * releaseCamera can still continue.
     */
    protected void cancelFocus() {
        if (autoFocusSupported) {
            try {
                camera.cancelAutoFocus();
            } catch (Exception ex) {
                AppLog.logError("cancelAutoFocus error", ex);
            }
            focusIndicator.hideIndicator();
            focusing = false;
        }
    }

    protected void hideMessage() {
        // The pending fade task is removed first, so an earlier timer cannot hide a message shown
        // later.
        uiHandler.removeCallbacks(hideMessageTask);
        msgLayout.clearAnimation();
        msgLayout.setAlpha(0.0f);
        msgLayout.setVisibility(View.GONE);
    }

    /**
     * Orientation 270 gives 0; otherwise the front camera gives 270 and the back camera 90. For
     * example, orientation 0 with the back camera returns 90.
     */
    protected int getPreviewRotation() {
        int previewRotate;
        if (orientation == 270) {
            previewRotate = 0;
        } else if (frontCamera) {
            previewRotate = 270;
        } else {
            previewRotate = 90;
        }
        return previewRotate;
    }

    protected abstract int getLayoutId();

    /**
     * CameraInitException is caught by openCameraAndStartPreview, which then shows the no-camera
     * message.
     */
    protected abstract void applyCustomParameters(Camera.Parameters parameters) throws CameraInitException;

    protected abstract boolean isTiltEnabled();

    protected abstract boolean isSpeechEnabled();

    protected abstract OutputFiles getOutputFiles();

    /**
     * Called only when the back camera reports two or more flash modes.
     */
    protected abstract ArrayList<String> filterFlashModes(List<String> modes);

    /**
     * These views are rotated together with the back, flash, switch and message views.
     */
    protected abstract View[] getRotatableViews();

    protected SurfaceHolder.Callback createSurfaceCallback() {
        return new PreviewSurfaceCallback();
    }

    protected void readLocationExtra() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing.
        location = intent.getStringExtra("location");
    }

    /**
     * For example, a back camera reporting [off, auto, on, torch] keeps whatever filterFlashModes
     * returns, while a single reported mode leaves flashModes null and hides the flash button.
     */
    private void readCameraCapabilities(Camera.Parameters parameters) {
        maxFocusAreas = parameters.getMaxNumFocusAreas();
        maxMeteringAreas = parameters.getMaxNumMeteringAreas();

        if (frontCamera) { // No flash mode for front camera
            flashModes = null;
        } else {
            flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.size() > 1) {
                flashModes = filterFlashModes(flashModes);
            } else {
                flashModes = null;
            }
        }
    }

    private void readFocusMode(Camera.Parameters parameters) {
        // Only auto and macro modes count as supporting autoFocus. Any other mode, such as
        // continuous picture, disables touch focus and the sensor focus trigger.
        String focusMode = parameters.getFocusMode();
        autoFocusSupported = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
    }

    /**
     * A camera that is still open is stopped and released first. Opening then tries the requested
     * id, then the default Camera.open(), then id 0; an exception from the last attempt reaches
     * the caller's catch.
     */
    private void openCamera(int cameraId) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            try {
                camera = Camera.open();
            } catch (Exception ignored) {
                camera = Camera.open(0);
            }
        }
    }

    protected void unregisterOrientationListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener, accelerometer);
            // Removing all callbacks also drops the delayed focus message posted at registration.
            orientationHandler.removeCallbacksAndMessages(null);
        }
    }

    protected boolean isAutoFocusEnabled() {
        return autoFocusSupported;
    }

    protected void unregisterTiltListener() {
        if (isTiltEnabled()) {
            // Uses the same isTiltEnabled check as registerTiltListener, so registration and
            // removal stay paired.
            sensorManager.unregisterListener(tiltListener, accelerometer);
            tiltHandler.removeCallbacksAndMessages(null);
        }
    }

    protected void showErrorDialogRes(int msgRes) {
        showErrorDialog(getString(msgRes));
    }

    protected void prepareOutputFiles(OutputFiles outputFiles, SpeechData speechData) {
        // String.replace changes every dot, so "a.jpg" becomes "a_tmp.jpg" and "a.b.jpg" becomes
        // "a_tmp.b_tmp.jpg".
        String tmpFileName = speechData.fileName.replace(".", "_tmp.");
        outputFiles.tempFile = FileUtils.getFileInDir(speechData.baseDir, tmpFileName);
        outputFiles.outputFile = FileUtils.getFileInDir(speechData.baseDir, speechData.fileName);
        outputFiles.outputDir = FileUtils.getThumbnailFile(outputFiles.outputFile);

        // With empty text, segments is left as it was. Otherwise the text is split on [n] markers
        // and each piece is paired with the number of the marker that follows it.
        if (!TextUtils.isEmpty(speechData.text)) {
            // For example, "Hi[1]Go[2]Bye" splits into "Hi", "Go" and "Bye", and the matcher below
            // collects "1" and "2".
            String[] segments = speechData.text.split("\\[\\d+\\]");

            String[] ttsKeywords = new String[segments.length];
            int index = -1;

            Pattern pattern = Pattern.compile("\\[\\d+\\]");
            Matcher matcher = pattern.matcher(speechData.text);
            while (matcher.find()) {
                index++;
                String grp = matcher.group();
                ttsKeywords[index] = grp.replaceAll("\\[|\\]", "");
            }
            // The last piece has no marker after it, so it gets "end": the example yields (Hi,1),
            // (Go,2), (Bye,end). For "A[1]B[2]" the trailing empty piece is dropped, giving (A,1),
            // (B,end).
            ttsKeywords[ttsKeywords.length - 1] = "end";

            outputFiles.segments = new ArrayList<>();
            for (int i = 0; i < segments.length; i++) {
                outputFiles.segments.add(new TtsItem(segments[i], ttsKeywords[i]));
            }
        }

        //noinspection ResultOfMethodCallIgnored
        outputFiles.tempFile.delete();
    }

    @Override
    public String getVolumeKey() {
        // Every subclass shares this key because it names the base class.
        return ACameraActivity.class.getSimpleName();
    }

    protected void showFullScreenMessageRes(int msgRes) {
        showFullScreenMessage(getString(msgRes));
    }

    @Override
    public int getDefaultVolume() {
        // audioManager is inherited from BaseActivity. The result is 80 percent of the music
        // stream maximum, truncated; a maximum of 15 gives 12.
        int maxVolume = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
        return (int) (maxVolume * 0.8);
    }

    protected void onEnterPage() {
    }

    /**
     * Called from onBackPressed just before the page is left; empty here.
     */
    protected void onLeavePage() {
    }

    /**
     * A running playback is stopped only once the activity is created. Empty text hides the whole
     * hint area.
     */
    protected void showTakeHint(String msg) {
        if (created && ttsStopButton.isEnabled()) {
            ttsPlayer.stop();
        }

        if (TextUtils.isEmpty(msg)) {
            takeHintOuter.setVisibility(View.GONE);
        } else {
            takeHintOuter.setVisibility(View.VISIBLE);

            // Each [n] marker becomes a blank line, so "A[1]B" is shown as A, a blank line, then
            // B.
            msg = msg.replaceAll("\\[\\d+\\]", "\n\n");
            takeHintText.setText(msg);

            if (isTtsSupported()) {
                ttsToggleButton.setVisibility(View.VISIBLE);
                ttsPanel.setVisibility(View.GONE);
            } else {
                ttsToggleButton.setVisibility(View.GONE);
                ttsPanel.setVisibility(View.GONE);
            }
        }

        resetTtsButtons();
        // Only calls made before onCreate finishes set the toggle from isSpeechEnabled; later
        // calls keep the user's choice.
        if (!created) {
            updateTtsButton(isSpeechEnabled());
        }
    }

    /**
     * Returns the panel to the idle state: batch speak visible, pause and resume hidden, stop
     * disabled.
     */
    protected void resetTtsButtons() {
        ttsBatchSpeakButton.setVisibility(View.VISIBLE);
        ttsPauseButton.setVisibility(View.GONE);
        ttsResumeButton.setVisibility(View.GONE);
        ttsStopButton.setEnabled(false);
    }

    private void updateTtsButton(boolean selected) {
        ttsToggleButton.setSelected(selected);
        if (selected) {
            ttsToggleButton.setText(R.string.camera_common_txt_tts_on);
        } else {
            ttsToggleButton.setText(R.string.camera_common_txt_tts_off);
        }
    }

    protected void showFullScreenMessage(String msg) {
        // Every direct child of the wrapper is hidden before the dialog, so only the dialog
        // remains visible.
        ViewGroup wrapper = findViewById(R.id.layoutAllWrapper);
        int viewCount = wrapper.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View childView = wrapper.getChildAt(i);
            childView.setVisibility(View.GONE);
        }
        showErrorDialog(msg);
    }

    protected void showErrorDialog(String title) {
        // Clicking the dialog button finishes the activity.
        DialogHelper.showInfoDialog(this, null, title,
                null, (dialog, which) -> finish());
    }

    /**
     * Maps a touch point on the surface to a focus area in camera coordinates (-1000..1000)
     */
    Rect computeFocusRect(float x, float y, float scale) {
        // Maps the touch to the -1000..1000 camera range. On a surface 1080 wide, x 540 gives
        // 540*2000/1080-1000 = 0.
        int l = Math.round(x * 2000 / surfaceWidth - 1000);
        int t = Math.round(y * 2000 / surfaceHeight - 1000);

        // The area is 240 units wide before scaling; with a scale of 1 and l = 0, it spans
        // -120..120.
        int portraitAreaWidth = Math.round(240f * scale);
        int portraitAreaHeight = Math.round(focusAreaSize * scale);

        int landLeft = l - portraitAreaWidth / 2;
        int landRight = landLeft + portraitAreaWidth;
        // An edge touch shifts the area inward but keeps its size: l = -1000 gives -1120, which is
        // clamped to -1000..-760.
        if (landLeft < -1000) {
            landLeft = -1000;
            landRight = landLeft + portraitAreaWidth;
        } else if (landRight > 1000) {
            landRight = 1000;
            landLeft = landRight - portraitAreaWidth;
        }

        int landTop = t - portraitAreaHeight / 2;
        int landBottom = landTop + portraitAreaHeight;
        if (landTop < -1000) {
            landTop = -1000;
            landBottom = landTop + portraitAreaHeight;
        } else if (landBottom > 1000) {
            landBottom = 1000;
            landTop = landBottom - portraitAreaHeight;
        }

        return new Rect(landLeft, landTop, landRight, landBottom);
    }

    protected void rotateUi(int oldOrientation, int newOrientation, boolean doAnimation) {
        // Angles above 180 become negative and are then negated. Old 0 and new 270 give val1 0 and
        // val2 90, so the views turn from 0 to 90 degrees.
        float val1 = oldOrientation > 180 ? oldOrientation - 360 : oldOrientation;
        float val2 = newOrientation > 180 ? newOrientation - 360 : newOrientation;
        val1 = -val1;
        val2 = -val2;

        View[] uiViews = {
                backButton,
                flashModeButton,
                switchCameraButton,
                msgLayout
        };
        View[] extras = getRotatableViews();

        View[] allViews = new View[uiViews.length + extras.length];
        System.arraycopy(uiViews, 0, allViews, 0, uiViews.length);
        System.arraycopy(extras, 0, allViews, uiViews.length, extras.length);

        // The animation covers only the fixed views and the subclass views; the hint views below
        // are rotated at once.
        if (doAnimation) {
            AnimatorSet animatorSet = new AnimatorSet();
            Animator[] animators = new Animator[allViews.length];
            for (int i = 0; i < allViews.length; i++) {
                animators[i] = ObjectAnimator.ofFloat(allViews[i], "rotation", val1, val2);
            }
            animatorSet.playTogether(animators);
            animatorSet.setDuration(300).start();
        } else {
            for (View view : allViews) {
                view.setRotation(val2);
            }
        }

        takeHintOuter.setRotation(val2);
        if (val2 == 90) {
            // After a 90-degree turn about its centre, shifting by half of width minus height
            // lines the view up with its original edge.
            float tX = (float) (takeHintOuter.getMeasuredWidth() - takeHintOuter.getMeasuredHeight()) / 2;
            takeHintOuter.setTranslationX(tX);
        } else {
            takeHintOuter.setTranslationX(0);
        }

        takeHintLayout.setRotation(val2);
        int screenWidth = AppUtils.getScreenWidth(this);
        int screenHeight = AppUtils.getScreenHeight(this);
        // Width and height are swapped between the two states so the hint panel covers the screen
        // in either rotation. In the 90 case it is also pushed right by the screen width.
        if (val2 == 90) {
            takeHintLayout.getLayoutParams().width = screenHeight;
            takeHintLayout.getLayoutParams().height = screenWidth;
            takeHintLayout.setTranslationX(screenWidth);
        } else {
            takeHintLayout.getLayoutParams().width = screenWidth;
            takeHintLayout.getLayoutParams().height = screenHeight;
            takeHintLayout.setTranslationX(0);
        }
        takeHintLayout.requestLayout();
    }

    protected void focusAt(final Camera.AutoFocusCallback callback, final FocusStateListener focusStateListener) {
        try {
            // Setting this first stops the focus handler from starting a second focus while this
            // call runs.
            focusing = true; // Set focusing before anything else

            camera.cancelAutoFocus();
            focusStateListener.onFocusStart();

            // The parameters are read after onFocusStart, so the indicator shows the first focus
            // area the camera holds at this point, or (0,0) when there is none.
            Camera.Parameters params = camera.getParameters();

            List<Camera.Area> areas = params.getFocusAreas();
            if (areas != null && areas.size() > 0) {
                Rect rect = areas.get(0).rect;
                focusIndicator.focusAt(rect.exactCenterX(), rect.exactCenterY());
            } else {
                focusIndicator.focusAt(0f, 0f);
            }

            camera.autoFocus(callback);
        } catch (Exception ex) {
            // On any failure, the listener is told and focusing is cleared, so the next trigger
            // can try again.
            AppLog.logError("autoFocus error", ex);
            focusStateListener.onFocusFailed();
            focusing = false;
        }
    }

    protected void registerOrientationListener(boolean afterApplySettings) {
        // Nothing is registered when autofocus mode is unsupported, so no sensor-driven or delayed
        // focus happens.
        if (isAutoFocusEnabled()) {
            sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            if (afterApplySettings) {
                // After a 1000 ms delay, the posted runnable sends MSG_ACCELEROMETER, which makes
                // the focus handler try a focus once.
                orientationHandler.postDelayed(() -> orientationHandler.obtainMessage(
                        MSG_ACCELEROMETER).sendToTarget(), 1000
                );
            }
        }
    }

    /**
     * delay is in milliseconds; cycleFlashMode passes 3000.
     */
    protected void showMessage(String msg, int delay) {
        hideMessage();

        msgText.setText(msg);
        msgLayout.setAlpha(1.0f);
        msgLayout.setVisibility(View.VISIBLE);

        uiHandler.postDelayed(hideMessageTask, delay);
    }

    /**
     * Parcelable source of the output files: base directory, file name and hint text
     */
    public abstract static class SpeechData implements Parcelable {
        /**
         * Filled from a Parcel by readFromParcel and turned into output files by
         * prepareOutputFiles.
         */
        public String baseDir;
        public String fileName;
        public String text;

        protected SpeechData() {
        }

        /**
         * The read order must match writeToParcel: baseDir, fileName, then text.
         */
        static void readFromParcel(SpeechData obj, Parcel in) {
            obj.baseDir = in.readString();
            obj.fileName = in.readString();
            obj.text = in.readString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(baseDir);
            dest.writeString(fileName);
            dest.writeString(text);
        }

        public int describeContents() {
            return 0;
        }

    }

    /**
     * focusAt calls onFocusStart after cancelling any running focus and before autoFocus, and
     * calls onFocusFailed when any step throws.
     */
    protected interface FocusStateListener {
        void onFocusFailed();

        void onFocusStart();
    }

    /**
     * Inner callback for handling surface events
     */
    protected class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        /**
         * The camera is opened only once the surface exists, since setPreviewDisplay needs its
         * holder.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            openCameraAndStartPreview();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

        /**
         * No handling is needed here, because the surface size is fixed in setupPreview.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
        }
    }

    /**
     * Filled by prepareOutputFiles; segments is left unset when the hint text is empty.
     */
    abstract class OutputFiles {
        List<TtsItem> segments;
        File outputFile;
        File outputDir;
        File tempFile;
    }

    class CameraInitException extends Exception {
        CameraInitException(String msg) {
            super(msg);
        }
    }

    /**
     * Holds the activity weakly, so a queued message neither keeps it alive nor acts on it after
     * it is gone.
     */
    private static class ActivityMessageHandler extends Handler {
        private final WeakReference<ACameraActivity> activityRef;

        ActivityMessageHandler(ACameraActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ACameraActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Do rotate animation
            switch (msg.what) {
                case MSG_ACCELEROMETER:
                    int newOrientation = msg.arg1;
                    int oldOrientation = activity.orientation;
                    // Only a change to an orientation other than 90 or 180 rotates the UI. From 0,
                    // an arg1 of 270 rotates and is stored, while 90 is dropped.
                    if (oldOrientation != newOrientation && newOrientation != 90 && newOrientation != 180) {
                        activity.rotateUi(oldOrientation, newOrientation, true);
                        activity.orientation = newOrientation;
                    }
                    break;
            }
        }
    }

    static class FocusMessageHandler extends Handler {
        private final WeakReference<ACameraActivity> activityRef;

        FocusMessageHandler(ACameraActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ACameraActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Do auto focus if possible
            switch (msg.what) {
                case MSG_ACCELEROMETER:
                    // Skips the focus when one is already running or no camera is open, such as
                    // between release and reopen.
                    if (!activity.focusing && activity.camera != null) {
                        activity.focusAt(activity.autoFocusCallback, new CameraParamsCallback(this, activity));
                    }
                    break;
            }
        }
    }
}
