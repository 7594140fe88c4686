/*
 * Network-check listener for opening a gather that has a business id. Once the network is ready,
 * it starts a web-service task on the thread-pool executor, reaching the fragment through
 * GatherItemClickListener's outer. The task shows the biz-checking message, uses the common
 * timeout and hands its result to CheckBizCallback.
 */
package com.fr.gather_1.biz;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;

class BizCheckCallback implements NetworkUtils.NetworkCheckListener {

    final GatherItemClickListener outer;
    final Gather gather;

    BizCheckCallback(GatherItemClickListener outer, Gather gather) {
        this.outer = outer;
        this.gather = gather;
    }

    @Override
    public void onNetworkReady() {
        new WebserviceAsyncTask<>(
                WebserviceAsyncTask.VERSION_CHECK.ALL, outer.outer.activity,
                new CheckBizCallback(this), outer.outer.getString(R.string.sign_common_msg_biz_checking),
                WebServiceTimeouts.commonTimeout
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Left empty, so without a network no check task starts from here.
     */
    @Override
    public void onNoNetwork() {

    }
}
