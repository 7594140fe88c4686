/*
 * Checks the app version by sending the input bean to the app service with a SearchAppVersion
 * request and mapping the reply to AppVersionOutputBean.
 */
package com.fr.gather_1.global.util;

import com.fr.gather_1.global.bean.AppVersionInputBean;
import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.business.SearchAppVersion;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

public class AppVersionApi extends WebServiceBase {


    /**
     * Delegates to the shared WebServiceClient singleton and returns its result unchanged.
     */
    public AppVersionOutputBean checkAppVersion(AppVersionInputBean inputBean) {
        return WebServiceClient.getInstance().callAppService(inputBean, new SearchAppVersion(), AppVersionOutputBean.class);
    }
}
