/*
 * Fixed WebServiceSettings for the downloadBusiness web method: each getter returns a constant,
 * with downloadBusinessInput as the parameter name and the shared WebServiceTimeouts.commonTimeout
 * as the timeout.
 */
package com.fr.gather_1.biz.request;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

/** 
 * @ClassName:	DownloadBusinessRequest.java
 * @Description:下载业务信息
 */
public class DownloadBusinessRequest implements WebServiceSettings {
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
		return "downloadBusiness";
	}

	@Override
	public String getParamName() {
		return "downloadBusinessInput";
	}
}
