/*
 * Fetches the branch option list through the shared WebServiceClient's app service call. It passes
 * the operation and the output bean class that the reply is parsed into.
 */
package com.fr.gather_1.gather.api;

import com.fr.gather_1.gather.bean.GetOptionBranchListInputBean;
import com.fr.gather_1.gather.bean.GetOptionBranchListOutputBean;
import com.fr.gather_1.gather.operation.GetOptionBranchListOp;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/** 获取选项支行列表 **/
public class GetOptionBranchListApi extends WebServiceBase {

	public GetOptionBranchListOutputBean getOptionBranchList(GetOptionBranchListInputBean bean) {
		return WebServiceClient.getInstance().callAppService(bean,
				new GetOptionBranchListOp(), GetOptionBranchListOutputBean.class);
	}
}
