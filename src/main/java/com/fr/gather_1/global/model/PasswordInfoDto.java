/*
 * Carries a single string of password rule tips through a getter and setter, with nothing checked
 * or formatted.
 */
package com.fr.gather_1.global.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

public class PasswordInfoDto extends AppBaseDto {

    private static final long serialVersionUID = 1L;

    private String passwordRuleTips;

    public String getPasswordRuleTips() {
        return passwordRuleTips;
    }

    public void setPasswordRuleTips(String passwordRuleTips) {
        this.passwordRuleTips = passwordRuleTips;
    }

}
