/*
 * Sends a login password change request to the app web service, pairing the input bean with
 * ModifyPasswordSettings and returning the response parsed as a ModifyLoginPwdOutputBean.
 */
package com.fr.gather_1.mine.password;

import com.fr.gather_1.mine.bean.ModifyLoginPwdInputBean;
import com.fr.gather_1.mine.bean.ModifyLoginPwdOutputBean;
import com.fr.gather_1.mine.menu.ModifyPasswordSettings;
import com.fr.gather_1.webservice.base.WebServiceBase;
import com.fr.gather_1.webservice.client.WebServiceClient;

/**
 *<p>
 * 修改登录密码相关WebService接口的调用
 *</p>
 */
public class ModifyLoginPwdApi extends WebServiceBase {

	/**
	 * 修改登录密码
	 */
	public ModifyLoginPwdOutputBean modifyLoginPwd(ModifyLoginPwdInputBean in) {
		return WebServiceClient.getInstance().callAppService(in,
				new ModifyPasswordSettings(), ModifyLoginPwdOutputBean.class);
	}

}
