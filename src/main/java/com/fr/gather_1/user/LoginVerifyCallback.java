/*
 * Connects the login WebserviceAsyncTask to LoginActivity: load makes the blocking verify call
 * through buildVerifyInput, and accept passes the reply, which may be null, to handleLoginResult
 * and returns its result.
 */
package com.fr.gather_1.user;

import com.fr.gather_1.user.bean.LoginVerifyOutputBean;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * OUT: LoginVerifyOutputBean
 */
class LoginVerifyCallback implements WebserviceAsyncTask.TaskCallback<LoginVerifyOutputBean> {

    final LoginTaskCallback taskCallback;

    LoginVerifyCallback(LoginTaskCallback callback) {
        taskCallback = callback;
    }

    @Override
    public LoginVerifyOutputBean load() {
        return taskCallback.activity.buildVerifyInput();
    }

    @Override
    public boolean accept(LoginVerifyOutputBean res) {
        return taskCallback.activity.handleLoginResult(res);
    }
}
