package com.fr.gather_1.biz;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.FileUploadTask;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.lib.comm.entity.Gather;

/**
 * OSS upload callback that updates one file task and dispatches the task state to a status listener.
 */
class OssUploadCallback extends SaveCallback {

    final BusinessFragment outer;
    final FileUploadTask uploadTask;
    final UploadTaskState bean;
    final Gather gather;

    OssUploadCallback(BusinessFragment outer, FileUploadTask uploadTask, UploadTaskState bean, Gather gather) {
        this.outer = outer;
        this.uploadTask = uploadTask;
        this.bean = bean;
        this.gather = gather;
    }

    @Override
    public void onFailure(String s, OSSException e) {
        // The task is marked FAIL before the state is dispatched to the failure handler.
        AppLog.logError("OSS onFailure  ----- objectKey : " + s, e);
        uploadTask.setStatus(FileUploadTask.STATUS.FAIL);
        bean.dispatchResult(new UploadFailureHandler(this));
    }

    @Override
    public void onProgress(String s, int i, int i1) {
        AppLog.logDebug("OSS onProgress ----- objectKey : " + s + ", byteCount : " + i + " / " + i1);
        uploadTask.setStatus(FileUploadTask.STATUS.UPLOADING);
        uploadTask.setUploadedBytes(i);
        // While isCancelling is true, no refresh is sent and the progress is only logged as
        // cancelled.
        if (bean.isCancelling()) {
            AppLog.logDebug("OSS onProgress ----- objectKey : " + s + ", cancelled");
        }
        else {
            outer.sendRefreshMessage();
        }
    }

    @Override
    public void onSuccess(String s) {
        AppLog.logDebug("OSS onSuccess  ----- objectKey : ", s);
        uploadTask.setStatus(FileUploadTask.STATUS.SUCCESS);
        uploadTask.setUploadedBytes(uploadTask.getTotalBytes());
        // Dispatched after the status is set to SUCCESS.
        bean.dispatchResult(new UploadSuccessHandler(this));
    }
}
