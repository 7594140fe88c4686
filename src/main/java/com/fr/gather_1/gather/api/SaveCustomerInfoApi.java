/*
 * Uploads customer info through the shared WebServiceClient's app service call. It passes the
 * operation and the output bean class to parse the reply into.
 */
package com.fr.gather_1.gather.api;

import com.fr.gather_1.gather.bean.SaveCustomerInfoInputBean;
import com.fr.gather_1.gather.bean.SaveCustomerInfoOutputBean;
import com.fr.gather_1.gather.operation.SaveCustomerInfoOp;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/** 客户信息上传接口 **/
public class SaveCustomerInfoApi extends WebServiceBase {

	public SaveCustomerInfoOutputBean saveCustomerInfo(SaveCustomerInfoInputBean bean) {
		return WebServiceClient.getInstance().callAppService(bean,
				new SaveCustomerInfoOp(), SaveCustomerInfoOutputBean.class);
	}
}
