package com.fr.gather_1.biz;

import com.fr.gather_1.biz.bean.UploadTaskState;

/**
 * Used by OssUploadCallback when a file upload fails; only failure does anything here.
 */
class UploadFailureHandler implements UploadTaskState.UploadStatusListener {

    final OssUploadCallback owner;

    UploadFailureHandler(OssUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        // Same handling as BizActionCallback.onFailure: reset to "0" while isCancelling, otherwise
        // mark aborted.
        if (owner.bean.isCancelling()) {
            owner.gather.setStatus("0");
            owner.outer.gatherDao.update(owner.gather);
            owner.outer.sendRefreshMessage();
        }
        else {
            owner.outer.markAborted(owner.bean);
        }

    }

    @Override
    public void onSuccess() {
        // do nothing
    }

    @Override
    public void onUnfinished() {
        // do nothing
    }
}
