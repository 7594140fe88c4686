/*
 * Text-to-speech playback contract: batch speaking with pause, resume and stop, plus finish or
 * failure callbacks bound to one activity.
 */
package com.fr.gather_1.tts;

import android.app.Activity;

import java.util.List;

public interface TtsPlayer {

    int resume();

    int speakBatch(List<TtsItem> items);

    int pause();

    int stop();

    void bindListener(Activity activity, TtsCallback callback);

    void unbindListener(Activity activity);

    interface TtsCallback {

        void onFinish();

        void onFailure();
    }

}
