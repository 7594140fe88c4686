/*
 * Request bean for the abandon-business web-service call, carrying the one business record to act
 * on on top of the shared input bean fields.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

public class AbandonBusinessInputBean extends AppWebServiceInputBean {
    private static final long serialVersionUID = 1;
    private BusinessInfoDto businessInfo;//业务信息

    public BusinessInfoDto getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(BusinessInfoDto businessInfo) {
        this.businessInfo = businessInfo;
    }

}
