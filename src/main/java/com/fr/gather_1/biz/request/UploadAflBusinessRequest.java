/*
 * Fixed WebServiceSettings for the uploadAflBusiness web method, with uploadAflBusinessInput as
 * the parameter name; it uses uploadBusinessTimeout rather than the common timeout of the check
 * calls.
 */
package com.fr.gather_1.biz.request;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

/** 
 * @Description:上传Afl业务信息
 */
public class UploadAflBusinessRequest implements WebServiceSettings {
	@Override
	public int getTimeout() {
		return WebServiceTimeouts.uploadBusinessTimeout;
	}

	@Override
	public String getSoapAction() {
		return "";
	}

	@Override
	public String getMethodName() {
		return "uploadAflBusiness";
	}

	@Override
	public String getParamName() {
		return "uploadAflBusinessInput";
	}

}
