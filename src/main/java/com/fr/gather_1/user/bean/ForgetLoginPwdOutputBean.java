package com.fr.gather_1.user.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

/**
 * 忘记登录密码的返回处理类
 *
 *
 */
public class ForgetLoginPwdOutputBean extends AppWebServiceOutBean {

    /**
     * SerivalVersionId
     */
    private static final long serialVersionUID = 1L;


}
