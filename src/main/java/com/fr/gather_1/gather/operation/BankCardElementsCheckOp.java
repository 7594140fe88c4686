/*
 * WebServiceSettings for the bankCardElementsCheck method: the common timeout from
 * WebServiceTimeouts, an empty SOAP action and a null parameter name.
 */
package com.fr.gather_1.gather.operation;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class BankCardElementsCheckOp implements WebServiceSettings {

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
		return "bankCardElementsCheck";
	}
	
	@Override
	public String getParamName() {
		return null;
	}

}
