/*
 * A network-check listener. When the network is ready, it runs RefreshReturnTask in a
 * WebserviceAsyncTask on the thread pool, with a refreshing message and the common timeout;
 * onNoNetwork is empty, so nothing runs without a network.
 */
package com.fr.gather_1.biz;

import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class RefreshAction implements NetworkUtils.NetworkCheckListener {
    final BusinessListFragment host;

    RefreshAction(BusinessListFragment a) {
        this.host=a;
    }

    @Override
    public void onNetworkReady() {
        new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.ALL, host.activity,
                new RefreshReturnTask(this),
                host.getString(R.string.sign_common_msg_refreshing_biz),
                WebServiceTimeouts.commonTimeout
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() {
    }
}
