package com.fr.gather_1.biz;

import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.lib.comm.entity.Gather;

/**
 * Status listener for a business action.
 */
class BizActionCallback implements UploadTaskState.UploadStatusListener {

    final BusinessFragment outer;
    final UploadTaskState bean;
    final Gather gather;

    BizActionCallback(BusinessFragment outer, UploadTaskState bean, Gather gather) {
        this.outer = outer;
        this.bean = bean;
        this.gather = gather;
    }

    @Override
    public void onFailure() {
        // When isCancelling is true, the gather goes back to status "0" and is saved, on failure
        // and success alike.
        if (bean.isCancelling()) {
            gather.setStatus("0");
            outer.gatherDao.update(gather);
            outer.sendRefreshMessage();
        }
        else {
            // Otherwise failure marks the task aborted, while success submits to the server.
            outer.markAborted(bean);
        }
    }

    @Override
    public void onSuccess() {
        if (bean.isCancelling()) {
            gather.setStatus("0");
            outer.gatherDao.update(gather);
            outer.sendRefreshMessage();
        }
        else {
            outer.submitToServer(bean);
        }
    }

    @Override
    public void onUnfinished() {
        // Unfinished only refreshes the list while isCancelling is false.
        if (!bean.isCancelling()) {
            outer.sendRefreshMessage();
        }
    }
}
