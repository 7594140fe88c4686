/*
 * Wraps the speech SDK's shared SpeechSynthesizer behind TtsPlayer. init(context) creates the
 * single TtsEngine, and getInstance returns null until it has run; the context is held only
 * weakly. prepareModels copies the text and speech model assets into "tts/" on a background
 * thread. initEngine then points the synthesizer at those files, reads the app id and keys from
 * manifest meta-data, sets parameters, and authorizes and initializes in MIX mode. bindListener
 * ties callbacks to one activity through TtsListener; the playback methods delegate to the
 * synthesizer and return its codes.
 */
package com.fr.gather_1.tts;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TtsEngine implements TtsPlayer {

    private static TtsEngine instance;
    /**
     * Activity bound for callbacks; TtsListener reads it, and unbindListener sets it to null.
     */
    WeakReference<Activity> activityRef;
    private WeakReference<Context> contextRef;

    private TtsEngine(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static TtsEngine getInstance() {
        return instance;
    }

    @Override
    public void bindListener(Activity activity, TtsCallback callback) {
        activityRef = new WeakReference<>(activity);
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        instance.setSpeechSynthesizerListener(new TtsListener(this, callback));
    }

    @Override
    public void unbindListener(Activity activity) {
        // Only the activity that made the latest binding can clear it, so an older activity going
        // away leaves a newer listener in place.
        if (activityRef != null && activityRef.get() == activity) {
            SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
            instance.setSpeechSynthesizerListener(null);
            activityRef = null;
        }
    }

    public void prepareModels() {
        new Thread(() -> {
            PreferenceStore store = PreferenceStore.getInstance();
            // When the preference flag is set, the whole model directory is wiped and the flag
            // cleared, so both files below are copied fresh.
            if (store.isDeleteTtsModel()) {
                FileUtils.deleteDir("tts/");
                store.setDeleteTtsModel(false);
            }
            // The numbers are the assets' expected byte lengths, which copyModelFile compares with
            // any existing copy.
            copyModelFile("tts/bd_etts_text.dat", 4_769_513);
            copyModelFile("tts/bd_etts_speech_female.dat", 324_706);
        }).start();
    }

    public int initEngine() {
        Context context = contextRef.get();
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        instance.setContext(context);
        {
            File textModeFile = FileUtils.findFile("tts/", "bd_etts_text.dat");
            instance.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModeFile.getAbsolutePath());
            File voiceTypeFile = FileUtils.findFile("tts/", "bd_etts_speech_female.dat");
            instance.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, voiceTypeFile.getAbsolutePath());
        }
        try {
            PackageManager pm = context.getPackageManager();
            // The app id is stored as integer meta-data and turned into a string; a missing
            // package is only logged, leaving the id and keys unset.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String appId = String.valueOf(bundle.getInt("BAIDU_APP_ID"));
            String appKey = bundle.getString("BAIDU_API_KEY");
            String secretKey = bundle.getString("BAIDU_SECRET_KEY");
            instance.setAppId(appId);
            instance.setApiKey(appKey, secretKey);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logError("", e);
        }
        // 语速
        instance.setParam(SpeechSynthesizer.PARAM_SPEED, "4");
        // 合成策略
        instance.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        TtsMode ttsMode = TtsMode.MIX;
        // The authorization result is only logged; initTts runs either way, and its code is what
        // callers get.
        if (instance.auth(ttsMode).isSuccess()) {
            AppLog.logVerbose("百度TTS引擎授权成功");
        } else {
            AppLog.logVerbose("百度TTS引擎授权失败");
        }
        int result = instance.initTts(ttsMode);
        AppLog.logInfo("百度TTS引擎初始化结果 : " + result);
        return result;
    }

    public int release() {
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        return instance.release();
    }

    @Override
    public int pause() {
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        return instance.pause();
    }

    @Override
    public int stop() {
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        return instance.stop();
    }

    public static void init(Context context) {
        // Later calls keep the first instance and ignore their context.
        if (instance == null) {
            instance = new TtsEngine(context);
        }
    }

    private void copyModelFile(String modelFile, int sourceLen) {
        // Example: "tts/bd_etts_text.dat" gives "bd_etts_text.dat", the name placed under "tts/".
        String filename = modelFile.substring(modelFile.lastIndexOf("/") + 1);
        File targetFile = FileUtils.getFileInDir("tts/", filename);
        // A copy of the expected length is kept; one of any other length is deleted and copied
        // again; a missing one is copied.
        if (targetFile.exists()) {
            if (targetFile.length() == sourceLen) {
                AppLog.logVerbose("百度TTS模型文件" + filename + "已存在，无需拷贝");
                return;
            } else {
                AppLog.logVerbose("百度TTS模型文件" + filename + "长度异常，删除后再拷贝");
                targetFile.delete();
            }
        } else {
            AppLog.logVerbose("百度TTS模型文件" + filename + "不存在，直接拷贝");
        }
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = contextRef.get().getResources().getAssets().open(modelFile);
            os = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((length = is.read(buffer, 0, 1024)) >= 0) {
                os.write(buffer, 0, length);
            }
            AppLog.logInfo("百度TTS模型文件" + filename + "拷贝成功");
        } catch (IOException e) {
            AppLog.logError("百度TTS模型文件" + filename + "拷贝失败", e);
        } finally {
            // Each stream closes in its own try, so a failing close of the output still lets the
            // input close.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    AppLog.logError("", e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    AppLog.logError("", e);
                }
            }
        }
    }

    @Override
    public int speakBatch(List<TtsItem> items) {
        // Each item becomes a bag with its text and utterance id. TtsListener reads those ids as
        // each utterance finishes: empty or "end" means done, and a number means a pause.
        List<SpeechSynthesizeBag> bags = new ArrayList<>();
        for (TtsItem item : items) {
            SpeechSynthesizeBag synthesizeBag = new SpeechSynthesizeBag();
            synthesizeBag.setText(item.getText());
            synthesizeBag.setUtteranceId(item.getUtteranceId());
            bags.add(synthesizeBag);
        }
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        return instance.batchSpeak(bags);
    }

    @Override
    public int resume() {
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        return instance.resume();
    }

}
