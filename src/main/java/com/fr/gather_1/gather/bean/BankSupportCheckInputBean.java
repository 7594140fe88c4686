/*
 * Request bean wrapping a single BusinessInfoDto; it extends AppWebServiceInputBean directly, so
 * unlike the push-based request beans it has no data type field.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

public class BankSupportCheckInputBean extends AppWebServiceInputBean {
	
	private static final long serialVersionUID = 1L;

	/** 业务数据入参 */
    private BusinessInfoDto businessInfo;

	public BusinessInfoDto getBusinessInfo() {
		return businessInfo;
	}

	public void setBusinessInfo(BusinessInfoDto businessInfo) {
		this.businessInfo = businessInfo;
	}
    
}
