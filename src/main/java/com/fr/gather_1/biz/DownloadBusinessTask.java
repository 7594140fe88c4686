/*
 * Network-check listener that downloads businesses. When the network is ready, it runs a
 * web-service task that shows the downloading message and uses the common timeout. That task's
 * ReturnBusinessTask callback reads queryCondition and the fragment back through this object.
 */
package com.fr.gather_1.biz;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;

class DownloadBusinessTask implements NetworkUtils.NetworkCheckListener {

    final BusinessListFragment outer;
    final String queryCondition;

    DownloadBusinessTask(BusinessListFragment outer, String queryCondition) {
        this.outer = outer;
        this.queryCondition = queryCondition;
    }

    @Override
    public void onNetworkReady() {
        // The thread-pool executor lets this task run alongside other AsyncTasks rather than wait
        // behind them on the default serial executor.
        new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.ALL, outer.activity,
                new ReturnBusinessTask(this),
                outer.getString(R.string.sign_common_msg_downloading_biz), WebServiceTimeouts.commonTimeout
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() {

    }
}
