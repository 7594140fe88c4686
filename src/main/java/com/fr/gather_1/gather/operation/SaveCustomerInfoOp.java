/*
 * WebServiceSettings for the saveCustomerInfo method: the common timeout, an empty SOAP action,
 * and saveCustomerInfoInput as parameter name, where the bank card operations return null.
 */
package com.fr.gather_1.gather.operation;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class SaveCustomerInfoOp implements WebServiceSettings {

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
		return "saveCustomerInfo";
	}
	
	@Override
	public String getParamName() {
		return "saveCustomerInfoInput";
	}

}
