/*
 * Base response bean that adds nothing to AppWebServiceOutBean.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

public class CmnWebServiceOutputBean extends AppWebServiceOutBean {
    private static final long serialVersionUID = 1L;

}
