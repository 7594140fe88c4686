/*
 * Status listener passed to UploadTaskState.dispatchResult after one OSS file succeeds; it reads
 * the fragment, state and gather through the owning OssUploadCallback. While cancelling, failure
 * and success both reset the gather to status "0", save it and refresh. Otherwise, failure marks
 * the state aborted, and success posts message what=2 with the gather id in arg1 to the fragment's
 * uiHandler. Unfinished does nothing.
 */
package com.fr.gather_1.biz;

import android.os.Message;

import com.fr.gather_1.biz.bean.UploadTaskState;

/**
 * Used by OssUploadCallback when a file upload succeeds.
 */
class UploadSuccessHandler implements UploadTaskState.UploadStatusListener {
    final OssUploadCallback owner;

    UploadSuccessHandler(OssUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        if (owner.bean.isCancelling()) {
            owner.gather.setStatus("0");
            owner.outer.gatherDao.update(owner.gather);
            owner.outer.sendRefreshMessage();
        }
        else {
            owner.outer.markAborted(owner.bean);
        }
    }

    /**
     * While isCancelling, the gather is reset to "0" as on failure.
     */
    @Override
    public void onSuccess() {
        if (owner.bean.isCancelling()) {
            owner.gather.setStatus("0");
            owner.outer.gatherDao.update(owner.gather);
            owner.outer.sendRefreshMessage();
        }
        else {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = owner.gather.getId();
            owner.outer.uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onUnfinished() {
        // do nothing
    }
}
