/*
 * Upload callback for a single crash log file: it logs failures and deletes the local file when
 * the upload succeeds, so uploadCrashLogs does not pick it up again; a failed file stays on disk
 * for the next scan.
 */
package com.fr.gather_1.global.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;

class CrashUploadCallback extends SaveCallback {

    /**
     * The local report this upload belongs to. onSuccess deletes it.
     */
    final File logFile;
    /**
     * Kept as a reference only; none of the callbacks read it.
     */
    final CrashHandler crashHandler;

    CrashUploadCallback(CrashHandler crashHandler, File logFile) {
        this.crashHandler = crashHandler;
        this.logFile = logFile;
    }

    @Override
    public void onFailure(String s, OSSException e) {
        Log.e(CrashHandler.TAG, "崩溃日志上传失败 : " + s, e);
    }

    @Override
    public void onSuccess(String s) {
        Log.i(CrashHandler.TAG, "崩溃日志上传成功 : " + s);
        // 上传成功后删除文件
        logFile.delete();
    }

    @Override
    public void onProgress(String s, int i, int i1) {
    }
}
