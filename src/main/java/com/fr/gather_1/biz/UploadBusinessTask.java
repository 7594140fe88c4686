/*
 * Web-service callback for the final business upload. load sends the input prepared on the
 * UploadTaskState through outer.uploadBusiness, so setUploadInput must have run first. accept
 * hands the result to handleUploadResult.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class UploadBusinessTask implements WebserviceAsyncTask.TaskCallback<UploadBusinessOutputBean> {

    final BusinessFragment outer;
    final UploadTaskState bean;

    UploadBusinessTask(BusinessFragment outer, UploadTaskState bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public UploadBusinessOutputBean load() {
        return outer.uploadBusiness(bean.getUploadInput());
    }

    @Override
    public boolean accept(UploadBusinessOutputBean result) {
        outer.handleUploadResult(result, bean);
        // All result handling happens in handleUploadResult; the returned value is always false.
        return false;
    }
}
