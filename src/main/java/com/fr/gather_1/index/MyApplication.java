/*
 * Application subclass that keeps a weak reference to the application context for static lookup,
 * sets global options of the dialog library, and initialises the app's singletons only in the
 * default process. releaseResources is the exit counterpart: it finishes every activity in
 * ActivityStack, resets OssClientHolder and releases TtsEngine.
 */
package com.fr.gather_1.index;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.db.DbHelper;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.tts.TtsEngine;
import com.fr.gather_1.global.oss.OssClientHolder;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.CrashHandler;
import com.fr.gather_1.global.util.LocationHelper;
import com.fr.gather_1.global.util.ProcessUtils;
import com.fr.gather_1.webservice.client.WebServiceClient;
import com.kongzue.dialog.b.E;

import java.lang.ref.WeakReference;

/**
 * 用于获取全局 {@link Context} 实例
 */

public class MyApplication extends Application {

    private static WeakReference<Context> contextRef;

    /**
     * 释放所有资源。
     */
    public static void releaseResources() {
        ActivityStack.getInstance().finishAll();
        OssClientHolder.reset();
        TtsEngine.getInstance().release();
    }

    /**
     * Valid only after onCreate has stored the reference; before that, contextRef is still null.
     */
    public static Context getAppContext() {
        return contextRef.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contextRef = new WeakReference<>(getApplicationContext());

        // These static dialog options are set before any other initialisation, in every process.
        com.kongzue.dialog.b.j.d = 1;
        com.kongzue.dialog.b.j.g = 0;
        com.kongzue.dialog.b.j.b = false;
        E.b(true);

        // Processes whose name contains ":push" or ":location" skip the initialisation below, and
        // so does a process whose name cannot be resolved.
        String processName = ProcessUtils.getProcessName(this, Process.myPid());
        if (processName != null) {
            boolean defaultProcess = !processName.contains(":push") && !processName.contains(":location");
            if (defaultProcess) {
                CrashHandler.getInstance().init(getApplicationContext());
                PreferenceStore.getInstance().init(getApplicationContext());
                DbHelper.init(getApplicationContext());
                CacheManager.init();
                WebServiceClient.initialize();
                LocationHelper.getInstance().initClient(getApplicationContext());
                TtsEngine.init(getApplicationContext());
            }
        }
    }
}
