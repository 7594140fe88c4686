/*
 * Sends a login check to the app web service through the shared WebServiceClient, with
 * LoginVerifyEndpoint giving the call settings, and returns the reply parsed as
 * LoginVerifyOutputBean.
 */
package com.fr.gather_1.user.action;

import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;
import com.fr.gather_1.user.bean.LoginVerifyInputBean;
import com.fr.gather_1.user.bean.LoginVerifyOutputBean;
import com.fr.gather_1.user.endpoint.LoginVerifyEndpoint;

public class LoginVerifyService extends WebServiceBase {

	public LoginVerifyOutputBean loginVerify(LoginVerifyInputBean input) {
		LoginVerifyOutputBean output = WebServiceClient.getInstance().callAppService(input,
				new LoginVerifyEndpoint(), LoginVerifyOutputBean.class);
		return output;
	}

}
