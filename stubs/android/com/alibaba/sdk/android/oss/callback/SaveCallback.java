/*
 * Stand-in for the Aliyun OSS Android SDK v1 callback of the same name (not the real library).
 * Called on the Looper of the thread that started the upload (on an upload worker thread when that
 * thread has none): onProgress after each chunk with the bytes done so far, then exactly one of
 * onSuccess or onFailure.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class SaveCallback {

    public abstract void onSuccess(String objectKey);

    public abstract void onProgress(String objectKey, int byteCount, int totalSize);

    public abstract void onFailure(String objectKey, OSSException e);
}
