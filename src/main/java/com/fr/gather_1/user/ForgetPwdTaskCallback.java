/*
 * Starts the forgot-password request once NetworkUtils reports a usable network, holding the
 * activity and the login-id input bean that ForgetPwdCallback reads. When there is no network,
 * nothing is sent.
 */
package com.fr.gather_1.user;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.user.bean.ForgetLoginPwdInputBean;
import com.fr.gather_1.user.bean.ForgetLoginPwdOutputBean;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class ForgetPwdTaskCallback implements NetworkUtils.NetworkCheckListener {

    final LoginActivity activity;

    final ForgetLoginPwdInputBean inputBean;

    ForgetPwdTaskCallback(LoginActivity activity, ForgetLoginPwdInputBean inputBean) {
        this.activity = activity;
        this.inputBean = inputBean;
    }

    @Override
    public void onNetworkReady() {
        WebserviceAsyncTask<ForgetLoginPwdOutputBean> task = new WebserviceAsyncTask<>(
                WebserviceAsyncTask.VERSION_CHECK.APP_VERSION_ONLY,
                activity,
                new ForgetPwdCallback(this),
                activity.getString(R.string.login_msg_forget_pwd_sending),
                WebServiceTimeouts.commonTimeout
        );
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() { }
}
