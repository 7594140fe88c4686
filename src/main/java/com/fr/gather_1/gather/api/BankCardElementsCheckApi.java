/*
 * Sends a bank card elements check through the shared WebServiceClient's common service call. It
 * passes the operation, the output bean class to parse into and the bean's push content.
 */
package com.fr.gather_1.gather.api;

import com.fr.gather_1.gather.bean.BankCardElementsCheckInputBean;
import com.fr.gather_1.gather.bean.BankCardElementsCheckOutputBean;
import com.fr.gather_1.gather.operation.BankCardElementsCheckOp;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/** 银行卡要素核实 **/
public class BankCardElementsCheckApi extends WebServiceBase {

	public BankCardElementsCheckOutputBean checkElements(BankCardElementsCheckInputBean bean) {
		return WebServiceClient.getInstance().callCmnService(bean,
				new BankCardElementsCheckOp(), BankCardElementsCheckOutputBean.class, bean.getPushContent());
	}
}
