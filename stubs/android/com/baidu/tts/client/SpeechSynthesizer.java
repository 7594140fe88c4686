/*
 * Stand-in for the Baidu TTS SDK class of the same name (not the real library).
 *
 * A device-like engine that speaks nothing: it records its parameters, must be set up with
 * initTts before it speaks, and plays each batch on one worker thread, firing for every bag in
 * order onSynthesizeStart, onSynthesizeFinish, onSpeechStart, onSpeechProgressChanged (the text
 * length) and onSpeechFinish. pause() holds the worker before its next step, resume() lets it go
 * on, stop() drops the batches not yet finished, release() also drops the initTts set-up.
 * The texts it would have spoken are kept in order: getSpokenTexts() (for tests).
 */
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";

    private static final int OK = 0;
    private static final int ERROR_NOT_INITIALISED = -1;
    private static final int ERROR_BAD_ARGUMENT = -2;
    private static final int ERROR_NO_CONTEXT = -3;
    private static final int ERROR_NO_MODEL = -4;

    private static SpeechSynthesizer instance;
    private static final List<String> SPOKEN = new ArrayList<>();

    private final Map<String, String> params = new ConcurrentHashMap<>();
    private final Object lock = new Object();
    private volatile SpeechSynthesizerListener listener;
    private volatile Context context;
    private volatile String appId;
    private volatile String apiKey;
    private volatile String secretKey;
    // Guarded by lock.
    private TtsMode mode;
    private boolean paused;
    private int generation;
    private ExecutorService worker;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /**
     * The texts spoken so far in this process, oldest first (empty texts are left out).
     */
    public static List<String> getSpokenTexts() {
        synchronized (SPOKEN) {
            return new ArrayList<>(SPOKEN);
        }
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int setParam(String key, String value) {
        if (key == null || value == null) {
            return ERROR_BAD_ARGUMENT;
        }
        params.put(key, value);
        return OK;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    /**
     * Succeeds when an app id, an api key and a secret key have been set.
     */
    public AuthInfo auth(TtsMode ttsMode) {
        return new AuthInfo(ttsMode != null && notEmpty(appId) && notEmpty(apiKey)
                && notEmpty(secretKey));
    }

    /**
     * Needs a context, and in MIX mode the two offline model files named by setParam.
     */
    public int initTts(TtsMode ttsMode) {
        if (ttsMode == null) {
            return ERROR_BAD_ARGUMENT;
        }
        if (context == null) {
            return ERROR_NO_CONTEXT;
        }
        if (!notEmpty(params.get(PARAM_TTS_TEXT_MODEL_FILE))
                || !notEmpty(params.get(PARAM_TTS_SPEECH_MODEL_FILE))) {
            return ERROR_NO_MODEL;
        }
        synchronized (lock) {
            mode = ttsMode;
        }
        return OK;
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (bags == null || bags.isEmpty()) {
            return ERROR_BAD_ARGUMENT;
        }
        List<String[]> items = new ArrayList<>();
        for (SpeechSynthesizeBag bag : bags) {
            items.add(new String[] {bag.getText(), bag.getUtteranceId()});
        }
        synchronized (lock) {
            if (worker == null) {
                worker = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "tts-stub-speaker");
                    t.setDaemon(true);
                    return t;
                });
            }
            if (mode == null) {
                String id = items.get(0)[1];
                worker.execute(() -> fireError(id, ERROR_NOT_INITIALISED,
                        "engine not initialised: initTts was not called"));
                return ERROR_NOT_INITIALISED;
            }
            int batchGeneration = generation;
            worker.execute(() -> speak(items, batchGeneration));
        }
        return OK;
    }

    public int pause() {
        synchronized (lock) {
            if (mode == null) {
                return ERROR_NOT_INITIALISED;
            }
            paused = true;
        }
        return OK;
    }

    public int resume() {
        synchronized (lock) {
            if (mode == null) {
                return ERROR_NOT_INITIALISED;
            }
            paused = false;
            lock.notifyAll();
        }
        return OK;
    }

    public int stop() {
        synchronized (lock) {
            if (mode == null) {
                return ERROR_NOT_INITIALISED;
            }
            generation++;
            paused = false;
            lock.notifyAll();
        }
        return OK;
    }

    public int release() {
        synchronized (lock) {
            generation++;
            paused = false;
            mode = null;
            lock.notifyAll();
            if (worker != null) {
                worker.shutdown();
                worker = null;
            }
        }
        return OK;
    }

    private void speak(List<String[]> items, int batchGeneration) {
        for (String[] item : items) {
            String text = item[0];
            String id = item[1];
            if (!awaitTurn(batchGeneration)) {
                return;
            }
            if (text == null) {
                fireError(id, ERROR_BAD_ARGUMENT, "no text");
                continue;
            }
            SpeechSynthesizerListener l = listener;
            if (l != null) {
                l.onSynthesizeStart(id);
                l.onSynthesizeFinish(id);
            }
            if (!awaitTurn(batchGeneration)) {
                return;
            }
            if (!text.isEmpty()) {
                synchronized (SPOKEN) {
                    SPOKEN.add(text);
                }
            }
            l = listener;
            if (l != null) {
                l.onSpeechStart(id);
            }
            if (!awaitTurn(batchGeneration)) {
                return;
            }
            l = listener;
            if (l != null) {
                l.onSpeechProgressChanged(id, text.length());
            }
            if (!awaitTurn(batchGeneration)) {
                return;
            }
            l = listener;
            if (l != null) {
                l.onSpeechFinish(id);
            }
        }
    }

    /**
     * Waits while paused; false once stop or release has ended this batch.
     */
    private boolean awaitTurn(int batchGeneration) {
        synchronized (lock) {
            while (paused && generation == batchGeneration) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return generation == batchGeneration;
        }
    }

    private void fireError(String utteranceId, int code, String description) {
        SpeechSynthesizerListener l = listener;
        if (l != null) {
            l.onError(utteranceId, new SpeechError(code, description));
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
