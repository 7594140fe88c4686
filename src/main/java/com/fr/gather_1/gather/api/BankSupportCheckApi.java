/*
 * Asks whether a bank supports checking, through the shared WebServiceClient's app service call.
 * It passes the operation and output bean class but no push content.
 */
package com.fr.gather_1.gather.api;

import com.fr.gather_1.gather.bean.BankSupportCheckInputBean;
import com.fr.gather_1.gather.bean.BankSupportCheckOutputBean;
import com.fr.gather_1.gather.operation.BankSupportCheckOp;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/** 银行是否支持核实接口 **/
public class BankSupportCheckApi extends WebServiceBase {

	public BankSupportCheckOutputBean checkBankSupport(BankSupportCheckInputBean bean) {
		return WebServiceClient.getInstance().callAppService(bean,
				new BankSupportCheckOp(), BankSupportCheckOutputBean.class);
	}
}
