/*
 * Sends a bank card OCR request through the shared WebServiceClient's common service call. It
 * passes the operation, the output bean class and the bean's push content.
 */
package com.fr.gather_1.gather.api;

import com.fr.gather_1.gather.bean.BankCardOcrInputBean;
import com.fr.gather_1.gather.bean.BankCardOcrOutputBean;
import com.fr.gather_1.gather.operation.BankCardOcrOp;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/** 银行卡OCR影像识别 **/
public class BankCardOcrApi extends WebServiceBase {

	public BankCardOcrOutputBean recognizeBankCard(BankCardOcrInputBean bean) {
		return WebServiceClient.getInstance().callCmnService(bean,
				new BankCardOcrOp(), BankCardOcrOutputBean.class,
				bean.getPushContent());
	}
}
