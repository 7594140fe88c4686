/*
 * Supplies the fixed web-service call settings for the modifyPassword operation: the shared common
 * timeout, an empty SOAP action, and the request parameter name modifyPasswordInput.
 */
package com.fr.gather_1.mine.menu;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class ModifyPasswordSettings implements WebServiceSettings {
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
        return "modifyPassword";
    }

    @Override
    public String getParamName() {
        return "modifyPasswordInput";
    }
}
