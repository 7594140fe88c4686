/*
 * Starts the app version check once the network check passes. It creates an AppUpdater for the
 * fragment's activity and runs a WebserviceAsyncTask with VersionCheckCallback while a
 * checking-version message shows. Nothing happens when there is no network.
 */
package com.fr.gather_1.mine;

import android.os.AsyncTask;

import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.util.AppUpdater;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * To check if there is a new version of APP.
 */
class VersionCheckListener implements NetworkUtils.NetworkCheckListener {

    final MineFragment activity;

    VersionCheckListener(MineFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkReady() {
        AppUpdater versionChecker = new AppUpdater(activity.activity);
        // The task is stored in the fragment's uploadTask field, replacing any task reference kept
        // there before, so the fragment holds the running check.
        activity.uploadTask =
                new WebserviceAsyncTask<AppVersionOutputBean>(WebserviceAsyncTask.VERSION_CHECK.NONE,
                                                              activity.activity,
                                                              new VersionCheckCallback(this,
                                                              versionChecker),
                                                              activity.activity.getString(
                                                                      R.string.comm_msg_checking_version),
                                                              WebServiceTimeouts.commonTimeout);
        // Runs on the shared thread pool executor, so it does not queue behind other AsyncTasks on
        // the serial executor.
        activity.uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() {
    }
}
