/*
 * Supplies fixed call settings for the login check: the shared common timeout, an empty SOAP
 * action, method name loginVerfy and parameter name loginVerfyInput; it holds no state.
 */
package com.fr.gather_1.user.endpoint;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class LoginVerifyEndpoint implements WebServiceSettings {

	public LoginVerifyEndpoint() {
		super();
	}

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
		return "loginVerfy";
	}

	@Override
	public String getParamName() {
		return "loginVerfyInput";
	}

}
