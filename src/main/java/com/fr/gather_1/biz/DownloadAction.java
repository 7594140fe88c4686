/*
 * A network-check listener. Once the network is ready, it runs DownloadOneBusinessTask in a
 * WebserviceAsyncTask on the thread pool, with a downloading message and the common timeout; with
 * no network it does nothing.
 */
package com.fr.gather_1.biz;

import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class DownloadAction implements NetworkUtils.NetworkCheckListener {
    final BusinessListFragment host;
    /**
     * This or businessId may be null, depending on whether the download came from a typed number
     * or from a QR code.
     */
    final String applicationNo;
    final String businessId;

    DownloadAction(BusinessListFragment a, String applicationNo, String businessId) {
        this.host=a;
        this.applicationNo = applicationNo;
        this.businessId = businessId;
    }

    @Override
    public void onNetworkReady() {
        new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.ALL, host.activity,
                new DownloadOneBusinessTask(this),
                host.getString(R.string.sign_common_msg_downloading_biz),
                WebServiceTimeouts.commonTimeout
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() {

    }
}
