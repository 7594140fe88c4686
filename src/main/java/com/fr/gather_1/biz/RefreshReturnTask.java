/*
 * A web-service callback for a full list refresh. load asks GetReturnBusinessService for mode "1"
 * when the host fragment is the returned list and "0" otherwise. accept passes the output to
 * handleReturnedBusiness and returns its result: false on a null or failed response, and true once
 * the merge has been posted.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.global.bean.GetReturnBusinessInputBean;
import com.fr.gather_1.global.bean.GetReturnBusinessOutputBean;
import com.fr.gather_1.global.service.GetReturnBusinessService;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class RefreshReturnTask implements WebserviceAsyncTask.TaskCallback<GetReturnBusinessOutputBean>  {
    final RefreshAction outer;

    RefreshReturnTask(RefreshAction a){
        this.outer = a;
    }
    @Override
    public GetReturnBusinessOutputBean load() {
        GetReturnBusinessInputBean inputBean = new GetReturnBusinessInputBean();
        if(outer.host.isReturnedMode()) {
            inputBean.setMode("1");
        } else {
            inputBean.setMode("0");
        }

        GetReturnBusinessService service = new GetReturnBusinessService();
        return service.getReturnBusiness(inputBean);
    }

    @Override
    public boolean accept(GetReturnBusinessOutputBean data) {
        return outer.host.handleReturnedBusiness(data);
    }
}
