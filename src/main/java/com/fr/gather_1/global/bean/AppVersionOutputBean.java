/*
 * Response bean that adds the app version details returned by the service to the shared output
 * bean fields.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.global.model.AppVersionDto;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

public class AppVersionOutputBean extends AppWebServiceOutBean {
    private static final long serialVersionUID = 1;

    private AppVersionDto versionInfo;//版本信息Dto

    public AppVersionDto getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(AppVersionDto versionInfo) {
        this.versionInfo = versionInfo;
    }

}
