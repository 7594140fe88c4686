/*
 * Bridges the network check to the password-change request. When the network is ready it starts a
 * WebserviceAsyncTask whose callback builds and sends the request while a "modifying" progress
 * message shows; with no network it does nothing.
 */
package com.fr.gather_1.mine;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.mine.bean.ModifyLoginPwdOutputBean;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * Confirm event of 'Modify Login Password' page.
 */
class ModifyLoginPwdConfirmListener implements NetworkUtils.NetworkCheckListener {

    final ModifyLoginPwdActivity activity;

    ModifyLoginPwdConfirmListener(ModifyLoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkReady() {
        // The task runs on the shared thread pool executor rather than the default serial one, so
        // it does not wait behind other AsyncTasks.
        new WebserviceAsyncTask<ModifyLoginPwdOutputBean>(WebserviceAsyncTask.VERSION_CHECK.APP_VERSION_ONLY,
                                                          activity,
                                                          new ModifyLoginPwdTaskCallback(this),
                                                          activity.getString(
                                                                  R.string.modify_login_pwd_msg_modifying),
                                                          WebServiceTimeouts.commonTimeout)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() {
    }
}
