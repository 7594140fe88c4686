/*
 * Starts login verification once the network check passes. It stores the task in the activity's
 * loginTask field and runs it on the shared thread pool with the common timeout; with no network
 * nothing happens.
 */
package com.fr.gather_1.user;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class LoginTaskCallback implements NetworkUtils.NetworkCheckListener {
    final LoginActivity activity;

    LoginTaskCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkReady() {
        activity.loginTask = new WebserviceAsyncTask<>(
                WebserviceAsyncTask.VERSION_CHECK.APP_VERSION_ONLY, activity, new LoginVerifyCallback(this),
                activity.getString(R.string.login_msg_logining), WebServiceTimeouts.commonTimeout);
        activity.loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() {
    }
}
