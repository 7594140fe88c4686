/*
 * A web-service callback for downloading one business. load builds the request from the
 * DownloadAction's application number and business id, plus the logged-in user's branch, data
 * source and organ, and calls DownloadBusinessAction; accept hands the output to the fragment's
 * handleDownloadResult.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.biz.action.DownloadBusinessAction;
import com.fr.gather_1.biz.bean.DownloadBusinessInputBean;
import com.fr.gather_1.biz.bean.DownloadBusinessOutputBean;
import com.fr.gather_1.user.model.UserInfo;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class DownloadOneBusinessTask implements WebserviceAsyncTask.TaskCallback<DownloadBusinessOutputBean> {
    final DownloadAction outer;

    DownloadOneBusinessTask(DownloadAction a){
        this.outer = a;
    }
    @Override
    public DownloadBusinessOutputBean load() {
        DownloadBusinessInputBean inputBean = new DownloadBusinessInputBean();
        inputBean.setApplicationNo(outer.applicationNo);
        inputBean.setBusinessId(outer.businessId);
        UserInfo userInfo = outer.host.session.getUserInfo();
        inputBean.setBranchId(userInfo.getBranchId());
        inputBean.setDataSource(userInfo.getDataSource());
        inputBean.setOrganId(userInfo.getOrganId());

        DownloadBusinessAction action = new DownloadBusinessAction();
        return action.downloadBusiness(inputBean);
    }

    @Override
    public boolean accept(DownloadBusinessOutputBean data) {
        outer.host.handleDownloadResult(data);
        // Returns false whatever the result; handleDownloadResult shows any dialog itself.
        return false;
    }
}
