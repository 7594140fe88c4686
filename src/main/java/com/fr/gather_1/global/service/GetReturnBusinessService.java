/*
 * Service wrapper that sends a returned-business query through the shared WebServiceClient
 * singleton, naming the GetReturnBusiness call and asking for the reply as
 * GetReturnBusinessOutputBean.
 */
package com.fr.gather_1.global.service;

import com.fr.gather_1.webservice.client.WebServiceClient;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.global.bean.GetReturnBusinessInputBean;
import com.fr.gather_1.global.bean.GetReturnBusinessOutputBean;
import com.fr.gather_1.global.business.GetReturnBusiness;

public class GetReturnBusinessService extends WebServiceBase {
    public GetReturnBusinessOutputBean getReturnBusiness(GetReturnBusinessInputBean inputBean) {
        return WebServiceClient.getInstance().callAppService(inputBean, new GetReturnBusiness(), GetReturnBusinessOutputBean.class);
    }
}
