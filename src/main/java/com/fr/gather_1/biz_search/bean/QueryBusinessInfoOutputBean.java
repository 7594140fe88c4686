/*
 * Reply of the business information search. It holds the found business records as one list; the
 * setter stores the given list and the getter returns that same list, not a copy.
 */
package com.fr.gather_1.biz_search.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

import java.util.List;

/**
 * 查询业务基本信息的返回类; businessInfo stays null until set.
 */
public class QueryBusinessInfoOutputBean extends AppWebServiceOutBean {

    private static final long serialVersionUID = 1L;

    private List<BusinessInfoDto> businessInfo;

    public List<BusinessInfoDto> getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(List<BusinessInfoDto> businessInfo) {
        this.businessInfo = businessInfo;
    }

}
