/*
 * Response bean returning a BusinessInfoDto on top of AppWebServiceOutBean, the same DTO type that
 * DeleteCustomerInfoInputBean carries as its input.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

public class DeleteCustomerInfoOutputBean extends AppWebServiceOutBean {
	
	private static final long serialVersionUID = 1L;

	/** 删除结果 */
    private BusinessInfoDto businessInfo;

	public BusinessInfoDto getBusinessInfo() {
		return businessInfo;
	}

	public void setBusinessInfo(BusinessInfoDto businessInfo) {
		this.businessInfo = businessInfo;
	}
}
