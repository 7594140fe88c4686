/*
 * Response bean holding the list of returned business records; the list is stored and handed back
 * as given.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

import java.util.List;

public class GetReturnBusinessOutputBean extends AppWebServiceOutBean {
    private static final long serialVersionUID = 1;
    private List<BusinessInfoDto> businessInfo;

    public List<BusinessInfoDto> getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(List<BusinessInfoDto> businessInfo) {
        this.businessInfo = businessInfo;
    }

}
