package com.fr.gather_1.user.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

/**
 * 忘记登录密码的请求类
 *
 *
 */
public class ForgetLoginPwdInputBean extends AppWebServiceInputBean {
   

    /**
     * SerivalVersionId
     */
    private static final long serialVersionUID = 1L;

}
