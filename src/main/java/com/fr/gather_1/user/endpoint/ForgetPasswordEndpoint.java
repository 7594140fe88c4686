/*
 * Supplies fixed call settings for the forget-password request: the shared common timeout, an
 * empty SOAP action, method name forgetPassword and parameter name forgetPasswordInput; it holds
 * no state.
 */
package com.fr.gather_1.user.endpoint;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class ForgetPasswordEndpoint implements
        WebServiceSettings {

    public ForgetPasswordEndpoint() {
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
        return "forgetPassword";
    }

    @Override
    public String getParamName() {
        return "forgetPasswordInput";
    }


}
