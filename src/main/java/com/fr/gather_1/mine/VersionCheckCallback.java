/*
 * Queries the latest app version through AppUpdater in load. In accept it offers the update
 * dialog, says the app is current, or toasts the server's remark when the query failed.
 */
package com.fr.gather_1.mine;

import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.util.AppUpdater;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * Callback to check APP version.
 */
class VersionCheckCallback implements WebserviceAsyncTask.TaskCallback<AppVersionOutputBean> {

    final VersionCheckListener parent;

    final AppUpdater versionChecker;

    VersionCheckCallback(VersionCheckListener parent, AppUpdater versionChecker) {
        this.parent = parent;
        this.versionChecker = versionChecker;
    }

    @Override
    public AppVersionOutputBean load() {
        return versionChecker.queryVersion();
    }

    @Override
    public boolean accept(AppVersionOutputBean outputBean) {
        // A null reply is rejected with no message shown here.
        if (outputBean == null) {
            return false;
        }

        if (outputBean.isResult()) {
            if (versionChecker.hasNewVersion()) {
                versionChecker.showUpdateDialog();
            } else {
                // parent.activity is the MineFragment, and its activity field supplies the context
                // for the dialog.
                DialogHelper.showTimedDialogRes(parent.activity.activity, R.string.comm_msg_lastest_version,
                                                2);
            }
        } else {
            DialogHelper.getInstance().showToast(parent.activity.activity, outputBean.getRemark(), 1);
        }

        // Every path of accept returns false.
        return false;
    }
}
