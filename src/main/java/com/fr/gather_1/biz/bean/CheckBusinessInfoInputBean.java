/*
 * Input bean for the business-info check call; it adds one BusinessInfoDto field, read and written
 * through plain accessors, to the fields inherited from AppWebServiceInputBean.
 */
package com.fr.gather_1.biz.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

/** 
 * @Description:校验业务信息 数据传输体-输入
 */
public class CheckBusinessInfoInputBean extends AppWebServiceInputBean {
	private static final long serialVersionUID = 1L;
	/** 业务信息 */
	private BusinessInfoDto businessInfo;
	public BusinessInfoDto getBusinessInfo() {
		return businessInfo;
	}
	public void setBusinessInfo(BusinessInfoDto businessInfo) {
		this.businessInfo = businessInfo;
	}
}
