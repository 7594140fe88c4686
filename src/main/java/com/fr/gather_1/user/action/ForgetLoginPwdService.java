/*
 * Sends a forget-password request to the app web service through the shared WebServiceClient, with
 * ForgetPasswordEndpoint giving the call settings, and returns the reply parsed as
 * ForgetLoginPwdOutputBean.
 */
package com.fr.gather_1.user.action;

import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;
import com.fr.gather_1.user.bean.ForgetLoginPwdInputBean;
import com.fr.gather_1.user.bean.ForgetLoginPwdOutputBean;
import com.fr.gather_1.user.endpoint.ForgetPasswordEndpoint;

public class ForgetLoginPwdService extends WebServiceBase {

    public ForgetLoginPwdOutputBean forgetLoginPwd(ForgetLoginPwdInputBean input) {
        ForgetLoginPwdOutputBean output = WebServiceClient.getInstance().callAppService(input,
                new ForgetPasswordEndpoint(), ForgetLoginPwdOutputBean.class);
        return output;
    }
}
