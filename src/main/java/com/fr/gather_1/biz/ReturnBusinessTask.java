/*
 * Callback run by the download web-service task. load builds a request from the fragment's mode
 * and the owner's query condition, then calls GetReturnBusinessService. accept passes the result
 * to the activity's syncBusinesses.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.global.bean.GetReturnBusinessInputBean;
import com.fr.gather_1.global.bean.GetReturnBusinessOutputBean;
import com.fr.gather_1.global.service.GetReturnBusinessService;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class ReturnBusinessTask implements WebserviceAsyncTask.TaskCallback<GetReturnBusinessOutputBean> {

    final DownloadBusinessTask owner;

    ReturnBusinessTask(DownloadBusinessTask owner) {
        this.owner = owner;
    }

    @Override
    public GetReturnBusinessOutputBean load() {
        GetReturnBusinessInputBean inputBean = new GetReturnBusinessInputBean();
        // Mode is "1" while the fragment is in returned mode and "0" otherwise; the request
        // carries only this flag and the query condition.
        if (owner.outer.isReturnedMode()) {
            inputBean.setMode("1");
        }
        else {
            inputBean.setMode("0");
        }
        inputBean.setQueryCondition(owner.queryCondition);

        // 发送网络请求
        GetReturnBusinessService service = new GetReturnBusinessService();
        return service.getReturnBusiness(inputBean);
    }

    @Override
    public boolean accept(GetReturnBusinessOutputBean result) {
        // Returns whatever the activity's syncBusinesses returns, with no pushed ids.
        return owner.outer.activity.syncBusinesses(result, null);
    }
}
