/*
 * Performs the password change for ModifyLoginPwdActivity: load builds the request from the
 * activity's login id and entered passwords and calls ModifyLoginPwdApi, and accept handles the
 * reply.
 */
package com.fr.gather_1.mine;

import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.mine.bean.ModifyLoginPwdInputBean;
import com.fr.gather_1.mine.bean.ModifyLoginPwdOutputBean;
import com.fr.gather_1.mine.password.ModifyLoginPwdApi;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * Task callback of modifying login password.
 */
class ModifyLoginPwdTaskCallback implements WebserviceAsyncTask.TaskCallback<ModifyLoginPwdOutputBean> {
    final ModifyLoginPwdConfirmListener owner;

    ModifyLoginPwdTaskCallback(ModifyLoginPwdConfirmListener owner) {
        this.owner = owner;
    }

    /**
     * Reads the fields validateInput filled, so it relies on that check having run just before.
     */
    @Override
    public ModifyLoginPwdOutputBean load() {
        ModifyLoginPwdInputBean inputBean = new ModifyLoginPwdInputBean();
        inputBean.setLoginId(owner.activity.userInfo.getLoginId());
        inputBean.setPassword(owner.activity.oldPassword);
        inputBean.setNewPassword(owner.activity.newPassword);
        return new ModifyLoginPwdApi().modifyLoginPwd(inputBean);
    }

    @Override
    public boolean accept(ModifyLoginPwdOutputBean outputBean) {
        // A null reply is rejected with no message shown here.
        if (outputBean == null) {
            return false;
        }

        if (!outputBean.isResult()) {
            DialogHelper.getInstance().showMessageResult(owner.activity, outputBean);
            return false;
        }

        // The password saved locally is the one the server returns, not the text typed into the
        // form; it goes into both the cached user info and settings before the page closes.
        final String newPwd = outputBean.getNewPassword();
        owner.activity.userInfo.setPassword(newPwd);
        owner.activity.settings.savePassword(newPwd);
        DialogHelper.showTimedDialogRes(owner.activity, R.string.modify_login_pwd_msg_modify_success, 2);
        owner.activity.finish();
        // Every path of accept returns false, the success path included.
        return false;
    }
}
