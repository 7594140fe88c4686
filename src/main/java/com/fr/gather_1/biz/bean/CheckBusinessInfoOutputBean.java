/*
 * Output bean for the business-info check call; it adds the check result as a String to the fields
 * inherited from AppWebServiceOutBean.
 */
package com.fr.gather_1.biz.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

/** 
 * @Description:校验业务信息 数据传输体-输出
 */
public class CheckBusinessInfoOutputBean extends AppWebServiceOutBean {
	private static final long serialVersionUID = 1L;
	/** 业务校验结果 */
	private String bizCheckResult;
	public String getBizCheckResult() {
		return bizCheckResult;
	}
	public void setBizCheckResult(String bizCheckResult) {
		this.bizCheckResult = bizCheckResult;
	}
}
