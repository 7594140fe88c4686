/*
 * When the network check passes, creates a WebserviceAsyncTask for the spinner with no version
 * check and the common timeout. The task is stored in spinner.task and run on the thread pool
 * executor, with WebserviceTaskCallback supplying its work. When there is no network, nothing is
 * done here.
 */
package com.fr.gather_1.global.weight;

import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class LoadingSpinnerCallback implements NetworkUtils.NetworkCheckListener {
    final LoadingSpinner spinner;

    LoadingSpinnerCallback(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onNetworkReady() {
        spinner.task = new WebserviceAsyncTask<Object>(
                WebserviceAsyncTask.VERSION_CHECK.NONE,
                spinner.activity,
                new WebserviceTaskCallback(this),
                null, WebServiceTimeouts.commonTimeout);
        spinner.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);


    }

    @Override
    public void onNoNetwork() {
    }
}
