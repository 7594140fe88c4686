/*
 * Response bean for changing the login password. It adds a single newPassword field, with a plain
 * getter and setter, to what AppWebServiceOutBean carries.
 */
package com.fr.gather_1.mine.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

/**
 * 修改登录密码的返回类; newPassword is the password the server now holds.
 */
public class ModifyLoginPwdOutputBean extends AppWebServiceOutBean {

    private static final long serialVersionUID = 1L;

    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
