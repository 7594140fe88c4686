/*
 * Input bean for the business download call. It carries three String keys (application number,
 * branch ID and business ID) beside the fields inherited from AppWebServiceInputBean. No field is
 * checked here, and any of them may be null.
 */
package com.fr.gather_1.biz.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

/** 
 * @ClassName:	DownloadBusinessInputBean.java
 * @Description:下载业务信息 数据传输体-输入
 */
public class DownloadBusinessInputBean extends AppWebServiceInputBean {
	private static final long serialVersionUID = 1L;
	/** 申请编号 */
	private String applicationNo;
	/** 机构ID */
	private String branchId;
	/** 业务ID */
	private String businessId;
	public String getApplicationNo() {
		return applicationNo;
	}
	public String getBranchId() {
		return branchId;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	
	
}
