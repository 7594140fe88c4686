/*
 * Sends a customer info delete request through the shared WebServiceClient's app service call. It
 * passes the operation and the output bean class to parse the reply into.
 */
package com.fr.gather_1.gather.api;

import com.fr.gather_1.gather.bean.DeleteCustomerInfoInputBean;
import com.fr.gather_1.gather.bean.DeleteCustomerInfoOutputBean;
import com.fr.gather_1.gather.operation.DeleteCustomerInfoOp;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/** 客户信息删除接口 **/
public class DeleteCustomerInfoApi extends WebServiceBase {

	public DeleteCustomerInfoOutputBean deleteCustomerInfo(DeleteCustomerInfoInputBean bean) {
		return WebServiceClient.getInstance().callAppService(bean,
				new DeleteCustomerInfoOp(), DeleteCustomerInfoOutputBean.class);
	}
}
