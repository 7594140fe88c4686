/*
 * Response bean for the abandon call, adding no fields to the shared output bean.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

public class AbandonBusinessOutputBean extends AppWebServiceOutBean {
    private static final long serialVersionUID = 1;

}
