/*
 * Decides how the splash continues after the network check. With no network, it schedules the
 * splash end at once. Otherwise it starts a version check on the thread pool using
 * VersionCheckCallback, with no progress message, errors hidden and the splash timeout, and stores
 * the task so onDestroy can cancel it.
 */
package com.fr.gather_1.index;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.AppUpdater;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class SplashStartCallback implements NetworkUtils.NetworkCheckListener {
    final SplashActivity splashActivity;

    SplashStartCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onNoNetwork() {
        splashActivity.scheduleSplash();
    }

    @Override
    public void onNetworkReady() { //check new version on background
        AppUpdater updater = new AppUpdater(splashActivity);
        splashActivity.versionTask = new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.NONE, splashActivity,
                new VersionCheckCallback(this, updater), null, WebServiceTimeouts.splashCheckVersionTimeout);
        splashActivity.versionTask.setShowErrors(false);
        splashActivity.versionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
