/*
 * Supplies WebServiceSettings for the abandonBusiness remote call: the shared common timeout, an
 * empty SOAP action, and abandonBusinessInput as the name of its input parameter.
 */
package com.fr.gather_1.global.business;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class AbandonBusiness implements WebServiceSettings {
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
    return "abandonBusiness";
  }

  @Override
  public String getParamName() {
    return "abandonBusinessInput";
  }
}
