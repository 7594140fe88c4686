/*
 * Sends a bank number analysis request through the shared WebServiceClient's common service call.
 * It passes the operation, the output bean class and the bean's push content.
 */
package com.fr.gather_1.gather.api;

import com.fr.gather_1.gather.bean.BankNoAnalyzeInputBean;
import com.fr.gather_1.gather.bean.BankNoAnalyzeOutputBean;
import com.fr.gather_1.gather.operation.BankNoAnalyzeOp;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/** 银行卡号解析 **/
public class BankNoAnalyzeApi extends WebServiceBase {

	public BankNoAnalyzeOutputBean analyzeBankNo(BankNoAnalyzeInputBean bean) {
		return WebServiceClient.getInstance().callCmnService(bean,
				new BankNoAnalyzeOp(), BankNoAnalyzeOutputBean.class, bean.getPushContent());
	}
}
