package com.fr.gather_1.global.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

/**
 * Request of searchAppVersion. Goes to the plat endpoint and carries no login credentials, only
 * the app key from diff.properties.
 */
public class AppVersionInputBean extends AppWebServiceInputBean {
    private static final long serialVersionUID = 1;

    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

}
