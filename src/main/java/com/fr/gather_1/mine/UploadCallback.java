/*
 * Receives OSS upload events for MineFragment. A failure marks the fragment's shared uploadFailed
 * flag and reports through its handler. A success, for a callback built with notifyOnSuccess,
 * sends message 1, which UploadSuccessHandler turns into a success dialog. Progress is only
 * logged.
 */
package com.fr.gather_1.mine;

import android.os.Message;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

/**
 * Reports upload results; a failure, and a success with notifyOnSuccess set after no failure,
 * reach the UI.
 */
class UploadCallback extends SaveCallback {

    final MineFragment owner;

    /**
     * Set from the constructor's success argument; when several uploads share the owner, only
     * callbacks built with true can report success.
     */
    final boolean notifyOnSuccess;

    UploadCallback(MineFragment owner, boolean success) {
        this.owner = owner;
        notifyOnSuccess = success;
    }

    /**
     * A failure closes the progress dialog and tells the user, on the handler's thread.
     */
    @Override
    public void onFailure(String objectKey, OSSException e) {
        AppLog.logError("OSS onFailure  ----- objectKey : " + objectKey, e);
        // Set before the UI work is posted, so a later success on any callback of this owner sees
        // it and stays silent.
        owner.uploadFailed = true;
        owner.handler.post(() -> {
            DialogHelper.getInstance().dismissDialog();
            DialogHelper.showTimedDialogRes(owner.activity, R.string.sign_common_text_upload_fail, 2);
        });
    }

    @Override
    public void onProgress(String objectKey, int byteCount, int totalSize) {
        AppLog.logDebug(
                "OSS onProgress ----- objectKey : " + objectKey + ", byteCount : " + byteCount + " / "
                        + totalSize);
    }

    @Override
    public void onSuccess(String objectKey) {
        AppLog.logDebug("OSS onSuccess  ----- objectKey : ", objectKey);
        if (notifyOnSuccess && !owner.uploadFailed) {
            Message msg = owner.handler.obtainMessage();
            // A what value of 1 is the one UploadSuccessHandler.handleMessage acts on.
            msg.what = 1;
            owner.handler.sendMessage(msg);
        }
    }
}
