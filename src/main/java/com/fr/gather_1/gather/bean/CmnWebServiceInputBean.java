/*
 * Shared base for the push-style request beans, adding a data type string that starts as "0" until
 * a caller sets another value.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

public class CmnWebServiceInputBean extends AppWebServiceInputBean {
    private static final long serialVersionUID = 1L;

	/** 数据类型 */
    private String dataType = "0";

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
