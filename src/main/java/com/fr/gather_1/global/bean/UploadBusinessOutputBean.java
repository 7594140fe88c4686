/*
 * Response bean for the upload call, returning the business record, a list of customer ids and a
 * remark type string as plain fields.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

import java.util.List;

public class UploadBusinessOutputBean extends AppWebServiceOutBean {
    private static final long serialVersionUID = 1;
    private BusinessInfoDto businessInfo;
    /**
     * Holds a list of id strings, not a single id.
     */
    private List<String> customerId;
    private String remarkType;

    public BusinessInfoDto getBusinessInfo() {
        return businessInfo;
    }

    public List<String> getCustomerId() {
        return customerId;
    }

    public String getRemarkType() {
        return remarkType;
    }

    public void setBusinessInfo(BusinessInfoDto businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setCustomerId(List<String> customerId) {
        this.customerId = customerId;
    }


    public void setRemarkType(String remarkType) {
        this.remarkType = remarkType;
    }

}
