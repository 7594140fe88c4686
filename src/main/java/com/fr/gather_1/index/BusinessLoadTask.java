/*
 * Builds the request for the push-business download and hands the reply back to the main activity.
 * load() runs inside the web-service task: it fetches the business IDs of the logged-in operator
 * from the push store and sends one search condition per ID. accept() then passes the reply,
 * together with those same IDs, to syncBusinesses, so load() must run before accept().
 */
package com.fr.gather_1.index;

import com.fr.gather_1.global.bean.GetReturnBusinessInputBean;
import com.fr.gather_1.global.bean.GetReturnBusinessOutputBean;
import com.fr.gather_1.global.model.SearchConditionDto;
import com.fr.gather_1.global.service.GetReturnBusinessService;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.ArrayList;
import java.util.List;

class BusinessLoadTask implements WebserviceAsyncTask.TaskCallback<GetReturnBusinessOutputBean> {

    final PushDownloadCallback outer;
    /**
     * Filled by load() and read by accept(); it stays null until load() has run.
     */
    private List<String> businessIds;

    BusinessLoadTask(PushDownloadCallback outer) {
        this.outer = outer;
    }

    @Override
    public GetReturnBusinessOutputBean load() {
        //request
        GetReturnBusinessInputBean inputBean = new GetReturnBusinessInputBean();
        inputBean.setMode("2");
        List<SearchConditionDto> searchConditions = new ArrayList<>();
        businessIds = outer.mainActivity.pushDao.listBusinessIdsByOperator(outer.mainActivity.sessionManager.getUserInfo().getLoginId());
        for (String businessId : businessIds) {
            SearchConditionDto sc = new SearchConditionDto();
            sc.setBusinessId(businessId);
            searchConditions.add(sc);
        }
        inputBean.setSearchConditions(searchConditions);
        //response
        return new GetReturnBusinessService().getReturnBusiness(inputBean);
    }

    @Override
    public boolean accept(GetReturnBusinessOutputBean output) {
        return outer.mainActivity.syncBusinesses(output, businessIds);
    }
}
