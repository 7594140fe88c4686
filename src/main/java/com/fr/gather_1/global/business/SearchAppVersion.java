/*
 * Supplies WebServiceSettings for the searchAppVersion remote call: an empty SOAP action, the
 * shared common timeout, and appVersionInput as the input parameter name.
 */
package com.fr.gather_1.global.business;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.endpoint.WebServiceSettings;

public class SearchAppVersion implements WebServiceSettings {

  @Override
  public String getSoapAction() {
    return "";
  }

  @Override
  public String getMethodName() {
    return "searchAppVersion";
  }

  @Override
  public String getParamName() {
    return "appVersionInput";
  }

  @Override
  public int getTimeout() {
    return WebServiceTimeouts.commonTimeout;
  }
}
