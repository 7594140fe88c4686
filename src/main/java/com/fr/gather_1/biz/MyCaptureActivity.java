/*
 * A QR scanning screen built on the zxing CaptureActivity and started for a result by
 * BusinessListFragment. It registers with the app's ActivityStack in onCreate, leaves it when
 * finishing or destroyed, and applies pop-in and pop-out transitions and gesture lock checks. When
 * the runtime class implements VolumeControlled, onCreate saves the music-stream volume, onStart
 * applies the stored or default level, and onStop stores the user's level and puts the saved one
 * back.
 */
package com.fr.gather_1.biz;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fr.gather_1.base.VolumeControlled;
import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard;
import com.king.zxing.CaptureActivity;

public class MyCaptureActivity extends CaptureActivity {
    protected AudioManager audioManager;
    private int savedVolume;
    /**
     * Keeps per-key volume levels, which are read in onStart and written in onStop.
     */
    protected PreferenceStore volumeStore = PreferenceStore.getInstance();

    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
        overridePendingExit();
    }

    public void overridePendingExit() {
        overridePendingTransition(0, R.anim.activity_pop_out);
    }

    public void overridePendingEnter() {
        overridePendingTransition(R.anim.activity_pop_in, R.anim.activity_pop_behind);
    }

    @Override
    public void onBackPressed() {
        // With other activities on the stack, back just closes the scanner. As the only activity
        // left, it releases application resources instead of finishing.
        if (ActivityStack.getInstance().getSize() > 1) {
            finish();
        } else {
            MyApplication.releaseResources();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ActivityStack.getInstance().push(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // If there is no audio service or the class is not VolumeControlled, savedVolume keeps its
        // default of 0.
        if (audioManager != null) {
            if (this instanceof VolumeControlled) {
                savedVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removal happens as soon as finishing begins, ahead of the removal in onDestroy.
        if (isFinishing()) {
            ActivityStack.getInstance().remove(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this instanceof VolumeControlled) {
            VolumeControlled vc = (VolumeControlled) this;
            int volume = volumeStore.getVolume(vc.getVolumeKey());
            // A negative stored value means no level was saved, so the default from the
            // VolumeControlled class applies.
            if (volume < 0)
                volume = vc.getDefaultVolume();
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        GestureLockGuard.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this instanceof VolumeControlled) {
            VolumeControlled vc = (VolumeControlled) this;
            // The current level is stored under the activity's key before the level saved in
            // onCreate is put back.
            int volume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeStore.setVolume(vc.getVolumeKey(), volume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    savedVolume, 0);
        }
        GestureLockGuard.onStop(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any layout with a topBarBack view gets back handling through onBackPressed.
        View view = findViewById(R.id.topBarBack);
        if (view != null) {
            view.setOnClickListener(v -> {
                onBackPressed();
            });
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Both launch methods apply the pop-in enter animation right after starting the activity.
        super.startActivity(intent);
        overridePendingEnter();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingEnter();
    }
}
