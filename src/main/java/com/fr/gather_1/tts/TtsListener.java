/*
 * Receives synthesizer callbacks for TtsEngine and acts only on speech finish and errors,
 * delivering results on the bound activity's UI thread. It reaches the activity through the
 * engine's activityRef, so callbacks are dropped once that activity is collected.
 */
package com.fr.gather_1.tts;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.weight.DialogHelper;

class TtsListener implements SpeechSynthesizerListener {

    final TtsEngine owner;
    final TtsPlayer.TtsCallback callback;

    TtsListener(TtsEngine owner, TtsPlayer.TtsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {
        if (owner.activityRef.get() == null) {
            return;
        }
        // An empty id or "end" marks the end of the batch and runs onFinish on the UI thread.
        if (TextUtils.isEmpty(s) || "end".equals(s)) {
            Activity activity = owner.activityRef.get();
            TtsPlayer.TtsCallback localCallback = callback;
            activity.runOnUiThread(() -> {
                if (localCallback != null) {
                    localCallback.onFinish();
                }
            });
        } else {
            // utteranceId 为数字时表示停顿的毫秒数
            try {
                // Example: id "800" blocks the callback thread for 800 ms; an id that is not a
                // number is logged and ignored.
                Thread.sleep(Integer.parseInt(s));
            } catch (Exception e) {
                AppLog.logError("", e);
            }
        }
    }

    @Override
    public void onError(String s, SpeechError speechError) {
        // With no activity bound, or one already collected, the error is dropped; otherwise
        // onFailure runs and an info dialog shows the error text, both on the UI thread.
        if (owner.activityRef == null) {
            return;
        }
        Activity activity = owner.activityRef.get();
        if (activity == null) {
            return;
        }
        TtsPlayer.TtsCallback localCallback = callback;
        activity.runOnUiThread(() -> {
            if (localCallback != null) {
                localCallback.onFailure();
            }
            DialogHelper.showInfoDialog(activity, null,
                    "语音播放发生错误：\n" + speechError.toString(), null, null);
        });
    }
}
