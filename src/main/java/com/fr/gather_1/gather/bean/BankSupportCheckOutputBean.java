/*
 * Response bean adding one string result, chkResult, to AppWebServiceOutBean; no default is set,
 * so it stays null until assigned.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

public class BankSupportCheckOutputBean extends AppWebServiceOutBean {
	
	private static final long serialVersionUID = 1L;

	/** 支行支持查询结果 */
    private String chkResult;

	public String getChkResult() {
		return chkResult;
	}

	public void setChkResult(String chkResult) {
		this.chkResult = chkResult;
	}

}
