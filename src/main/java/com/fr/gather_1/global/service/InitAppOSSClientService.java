/*
 * Service wrapper that sends the OSS client setup request through the shared WebServiceClient
 * singleton, naming the InitAppOssClient call and asking for the reply as
 * InitAppOSSClientOutputBean.
 */
package com.fr.gather_1.global.service;

import com.fr.gather_1.webservice.client.WebServiceClient;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.global.bean.InitAppOSSClientInputBean;
import com.fr.gather_1.global.bean.InitAppOSSClientOutputBean;
import com.fr.gather_1.global.business.InitAppOssClient;

public class InitAppOSSClientService extends WebServiceBase {
    public InitAppOSSClientOutputBean initAppOSSClient(InitAppOSSClientInputBean inputBean) {
        return WebServiceClient.getInstance().callAppService(inputBean, new InitAppOssClient(), InitAppOSSClientOutputBean.class);
    }
}
