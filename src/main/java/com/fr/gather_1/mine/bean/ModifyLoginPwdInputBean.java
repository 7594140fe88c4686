package com.fr.gather_1.mine.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

/**
 * 修改登录密码的请求类
 *
 * password holds the old password; the client keeps loginId and password as set here.
 */
public class ModifyLoginPwdInputBean extends AppWebServiceInputBean {

    private static final long serialVersionUID = 1L;

    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
