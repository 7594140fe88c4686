/*
 * Callback for the version check that runs before an upload. load queries the server version
 * through AppUpdater. accept lets the upload go ahead only when the call succeeded, there is no
 * newer app version and the config is current. In that case it builds the upload input for
 * businessId, stores it on the state and calls uploadFiles; otherwise it shows the app-update,
 * config-update or remark dialog instead.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.util.AppUpdater;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class VersionCheckCallback implements WebserviceAsyncTask.TaskCallback<AppVersionOutputBean> {

    final BusinessFragment outer;
    final AppUpdater versionChecker;
    final UploadTaskState bizBean;
    final String businessId;

    VersionCheckCallback(BusinessFragment outer, AppUpdater versionChecker, UploadTaskState bizBean, String businessId) {
        this.outer = outer;
        this.versionChecker = versionChecker;
        this.bizBean = bizBean;
        this.businessId = businessId;
    }

    @Override
    public AppVersionOutputBean load() {
        return versionChecker.queryVersion();
    }

    @Override
    public boolean accept(AppVersionOutputBean result) {
        // A null result stops here: no dialog and no upload.
        if (result == null) {
            return false;
        }
        if (result.isResult()) {
            if (versionChecker.hasNewVersion()) {
                versionChecker.showUpdateDialog();
            }
            else {
                if (versionChecker.isConfigOutdated()) {
                    versionChecker.showConfigUpdateDialog();
                }
                else {
                    // The input is stored before uploadFiles so that later steps, such as
                    // UploadBusinessTask.load, can read it from the state.
                    UploadBusinessInputBean input = outer.buildUploadBean(bizBean.getGather(), businessId);
                    bizBean.setUploadInput(input);
                    outer.uploadFiles(bizBean);
                }

            }
        }
        else {
            DialogHelper.showTimedDialog(outer.activity, result.getRemark(), 1);
        }

        return false;
    }
}
