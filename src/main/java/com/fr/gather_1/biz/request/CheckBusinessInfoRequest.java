/*
 * Fixed WebServiceSettings for the checkBusinessInfo web method: each getter returns a constant,
 * with checkBusinessInfoInput as the parameter name and WebServiceTimeouts.commonTimeout as the
 * timeout.
 */
package com.fr.gather_1.biz.request;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

/** 
 * @Description:校验业务信息
 */
public class CheckBusinessInfoRequest implements WebServiceSettings {
	@Override
	public int getTimeout() {
		return WebServiceTimeouts.commonTimeout;
	}

	@Override
	public String getSoapAction() {
		return "";
	}

	@Override
	public String getMethodName() {
		return "checkBusinessInfo";
	}

	@Override
	public String getParamName() {
		return "checkBusinessInfoInput";
	}
}
