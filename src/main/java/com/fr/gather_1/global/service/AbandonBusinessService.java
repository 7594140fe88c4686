/*
 * Service wrapper that sends an abandon request through the shared WebServiceClient singleton,
 * naming the AbandonBusiness call and asking for the reply as AbandonBusinessOutputBean.
 */
package com.fr.gather_1.global.service;

import com.fr.gather_1.webservice.client.WebServiceClient;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.global.bean.AbandonBusinessInputBean;
import com.fr.gather_1.global.bean.AbandonBusinessOutputBean;
import com.fr.gather_1.global.business.AbandonBusiness;

public class AbandonBusinessService extends WebServiceBase {
    public AbandonBusinessOutputBean abandonBusiness(AbandonBusinessInputBean inputBean) {
        return WebServiceClient.getInstance().callAppService(inputBean, new AbandonBusiness(), AbandonBusinessOutputBean.class);
    }
}
