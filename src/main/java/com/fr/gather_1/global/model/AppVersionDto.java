/*
 * Holds one version record from searchAppVersion as five plain strings, which the getters and
 * setters pass through unchanged. The version numbers are kept as text, so any newer-or-older
 * decision is left to the code that reads them.
 */
package com.fr.gather_1.global.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

/**
 * Version record of searchAppVersion: the latest app and config versions, the secondary web
 * service (namespace and WSDL address) and where to download the app.
 */
public class AppVersionDto extends AppBaseDto {
    private static final long serialVersionUID = 1L;

    private String appVersionNo;
    private String configVersionNo;
    /**
     * appNamespace and appWsdl together name the secondary web service. They are stored
     * separately, with no check that both are given.
     */
    private String appNamespace;
    private String appWsdl;
    private String appDownloadPath;

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public String getConfigVersionNo() {
        return configVersionNo;
    }

    public void setConfigVersionNo(String configVersionNo) {
        this.configVersionNo = configVersionNo;
    }

    public String getAppNamespace() {
        return appNamespace;
    }

    public void setAppNamespace(String appNamespace) {
        this.appNamespace = appNamespace;
    }

    public String getAppWsdl() {
        return appWsdl;
    }

    public void setAppWsdl(String appWsdl) {
        this.appWsdl = appWsdl;
    }

    public String getAppDownloadPath() {
        return appDownloadPath;
    }

    public void setAppDownloadPath(String appDownloadPath) {
        this.appDownloadPath = appDownloadPath;
    }

}
