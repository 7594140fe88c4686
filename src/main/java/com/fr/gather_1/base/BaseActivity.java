/*
 * Base activity that every page extends. It keeps the shared ActivityStack in step with each
 * page's lifetime, and notifies GestureLockGuard on start and stop. It adds enter and exit
 * animations around startActivity and finish. Pages that implement VolumeControlled get their own
 * music volume. The device volume is read in onCreate, the per-page volume is applied in onStart,
 * and in onStop the page's current volume is stored and the device volume is put back.
 */
package com.fr.gather_1.base;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard;

/*
 * 各个页面的父类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared preference store; per-page volumes are read and written through it by key.
     */
    public PreferenceStore settings = PreferenceStore.getInstance();

    protected AudioManager audioManager;
    /**
     * Music stream volume read in onCreate, only for VolumeControlled pages; onStop writes it back
     * to the device.
     */
    private int savedVolume;

    // 关闭页面。
    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
        // overridePendingTransition only affects the transition that was just started, so it must
        // come right after super.finish().
        applyExitAnimation();
    }

    // 物理按键：返回按钮
    @Override
    public void onBackPressed() {
        // With two or more pages on the stack, only this page closes. On the last page it calls
        // MyApplication.releaseResources() instead of finish().
        if (ActivityStack.getInstance().getSize() > 1) {
            finish();
        } else {
            MyApplication.releaseResources();
        }
    }

    // 页面创建的生命周期，只调用一次
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this); //  添加到ActivityStack中
        // Hardware volume keys on this page adjust the music stream, the same stream the volume
        // logic below reads and sets.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null && this instanceof VolumeControlled) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this); //  从ActivityStack中移除当前的Activity
    }

    // 页面创建的生命周期，多次调用
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // A finishing page leaves the stack here, before onDestroy. The later remove in
            // onDestroy finds nothing and leaves the list unchanged.
            ActivityStack.getInstance().remove(this);
        }
    }

    // 页面创建的生命周期，多次调用
    @Override
    protected void onStart() {
        super.onStart();
        GestureLockGuard.onStart(this);
        if (this instanceof VolumeControlled) {
            VolumeControlled vc = (VolumeControlled) this;
            int vol = settings.getVolume(vc.getVolumeKey());
            // A negative stored value means no volume was saved under this key, so the page's
            // default is used.
            if (vol < 0) {
                vol = vc.getDefaultVolume();
            }
            // Flags 0 change the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GestureLockGuard.onStop(this);
        if (this instanceof VolumeControlled) {
            VolumeControlled vc = (VolumeControlled) this;
            // Example: the device was at 5 in onCreate and the user raises it to 9 on this page.
            // Then 9 is stored under the key, the device goes back to 5, and the next onStart sets
            // 9 again.
            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            settings.setVolume(vc.getVolumeKey(), vol);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    // 关闭页面的动画
    public void applyExitAnimation() {
        // Enter resource 0 means the page being revealed gets no animation; only the closing page
        // plays its exit animation.
        overridePendingTransition(0, R.anim.activity_pop_out);
    }

    // 显示页面的动画
    public void applyEnterAnimation() {
        overridePendingTransition(R.anim.activity_pop_in, R.anim.activity_pop_behind);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any layout with a topBarBack view gets its back button routed through onBackPressed, so
        // the same stack rule applies as for the hardware key.
        View backView = findViewById(R.id.topBarBack);
        if (backView != null) {
            backView.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after super.startActivity for the reason given at finish().
        applyEnterAnimation();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        applyEnterAnimation();
    }

}
