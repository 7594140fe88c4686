/*
 * WebServiceSettings for the bankSupportCheck method: the common timeout, an empty SOAP action,
 * and bankSupportCheckInput as parameter name, where the bank card operations return null.
 */
package com.fr.gather_1.gather.operation;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class BankSupportCheckOp implements WebServiceSettings {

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
		return "bankSupportCheck";
	}
	
	@Override
	public String getParamName() {
		return "bankSupportCheckInput";
	}

}
