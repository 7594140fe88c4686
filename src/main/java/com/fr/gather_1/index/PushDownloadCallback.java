/*
 * Starts the push-business download once a network check passes. It runs a BusinessLoadTask on the
 * thread pool through WebserviceAsyncTask, with a full version check, a downloading message and
 * the common timeout.
 */
package com.fr.gather_1.index;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class PushDownloadCallback implements NetworkUtils.NetworkCheckListener {
    final MainActivity mainActivity;

    PushDownloadCallback(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onNetworkReady() {
        new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.ALL, mainActivity,
                new BusinessLoadTask(this),
                mainActivity.getString(R.string.main_msg_downloading_push_biz), WebServiceTimeouts.commonTimeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Without a network, nothing is downloaded and this callback does nothing.
     */
    @Override
    public void onNoNetwork() {
    }
}
