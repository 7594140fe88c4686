/*
 * Fixed WebServiceSettings for the uploadBflBusiness web method, with uploadBflBusinessInput as
 * the parameter name; it uses uploadBusinessTimeout rather than the common timeout of the check
 * calls.
 */
package com.fr.gather_1.biz.request;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

/** 
 * @Description:上传Bfl业务信息
 */
public class UploadBflBusinessRequest implements WebServiceSettings {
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
		return "uploadBflBusiness";
	}

	@Override
	public String getParamName() {
		return "uploadBflBusinessInput";
	}

}
