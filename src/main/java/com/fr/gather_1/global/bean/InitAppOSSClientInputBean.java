/*
 * Request bean for the OSS client setup call, adding no fields.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

public class InitAppOSSClientInputBean extends AppWebServiceInputBean {
    private static final long serialVersionUID = 1;
}
