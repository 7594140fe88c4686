/*
 * Fixed WebServiceSettings for the checkUploadBusiness web method: each getter returns a constant,
 * with checkUploadBusinessInput as the parameter name and WebServiceTimeouts.commonTimeout as the
 * timeout.
 */
package com.fr.gather_1.biz.request;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

/** 
 * @Description:校验上传业务信息
 */
public class CheckUploadBusinessRequest implements WebServiceSettings {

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
		return "checkUploadBusiness";
	}

	@Override
	public String getParamName() {
		return "checkUploadBusinessInput";
	}

}
