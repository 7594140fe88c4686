/*
 * Performs the forgot-password service call with the input bean held by ForgetPwdTaskCallback and
 * shows the outcome on its activity.
 */
package com.fr.gather_1.user;

import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.user.action.ForgetLoginPwdService;
import com.fr.gather_1.user.bean.ForgetLoginPwdOutputBean;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * 忘记密码 后台请求处理
 */
class ForgetPwdCallback implements WebserviceAsyncTask.TaskCallback<ForgetLoginPwdOutputBean> {

    final ForgetPwdTaskCallback taskCallback;

    ForgetPwdCallback(ForgetPwdTaskCallback callback) {
        taskCallback = callback;
    }

    @Override
    public ForgetLoginPwdOutputBean load() {
        return new ForgetLoginPwdService().forgetLoginPwd(taskCallback.inputBean);
    }

    /**
     * A null reply is dropped silently, a failed result shows the server message, and a successful
     * one shows the returned remark in an info dialog; every path returns false.
     */
    @Override
    public boolean accept(ForgetLoginPwdOutputBean res) {
        if (res == null) {
            return false;
        }
        if (!res.isResult()) {
            DialogHelper.getInstance().showMessageResult(taskCallback.activity, res);
            return false;
        }
        DialogHelper.showInfoDialog(taskCallback.activity, null, res.getRemark(), null, null);
        return false;
    }
}
