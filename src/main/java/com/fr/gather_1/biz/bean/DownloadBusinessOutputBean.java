/*
 * Output bean for the business download call. It returns a BusinessInfoDto together with a
 * remark-type String, on top of the fields inherited from AppWebServiceOutBean. Both fields start
 * as null and are filled through plain setters.
 */
package com.fr.gather_1.biz.bean;

import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

/** 
 * @ClassName:	DownloadBusinessOutputBean.java
 * @Description:下载业务信息 数据传输体-输出
 */
public class DownloadBusinessOutputBean extends AppWebServiceOutBean {
	private static final long serialVersionUID = 1L;
	/** 业务信息 */
	private BusinessInfoDto businessInfo;
	/** 备注类型 */
	private String remarkType;
	public BusinessInfoDto getBusinessInfo() {
		return businessInfo;
	}
	public String getRemarkType() {
		return remarkType;
	}
	public void setBusinessInfo(BusinessInfoDto businessInfo) {
		this.businessInfo = businessInfo;
	}
	public void setRemarkType(String remarkType) {
		this.remarkType = remarkType;
	}
	
	
}
