/*
 * Runs once a network check passes after the user confirms deleting a business. It closes the
 * confirmation dialog and starts an asynchronous web service task whose work is done by
 * AbandonBusinessCallback, with a progress message and the common timeout.
 */
package com.fr.gather_1.gather;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fr.gather_1.global.bean.AbandonBusinessOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class DeleteBusinessConfirmListener implements NetworkUtils.NetworkCheckListener {

    final GatherActivity activity;
    final DialogInterface dialog;

    DeleteBusinessConfirmListener(GatherActivity activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNetworkReady() {
        // The dialog is cancelled before the task starts, so it is gone whatever the call's
        // outcome.
        this.dialog.cancel();

        WebserviceAsyncTask<AbandonBusinessOutputBean> asyncTask = new WebserviceAsyncTask<>(
                WebserviceAsyncTask.VERSION_CHECK.ALL, this.activity,
                new AbandonBusinessCallback(this),
                this.activity.getString(R.string.gather_msg_delete_business_syncing),
                WebServiceTimeouts.commonTimeout);
        // Uses the thread pool executor rather than the default serial one, so it does not queue
        // behind other AsyncTasks.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Without a network the dialog is not cancelled and no task is started.
     */
    @Override
    public void onNoNetwork() {
    }
}
