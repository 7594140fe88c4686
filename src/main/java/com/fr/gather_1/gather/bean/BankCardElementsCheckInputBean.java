/*
 * Request bean carrying one BankCardElementsPush payload on top of the data type inherited from
 * CmnWebServiceInputBean, which defaults to "0".
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.gather.model.BankCardElementsPush;

public class BankCardElementsCheckInputBean extends CmnWebServiceInputBean {
    private static final long serialVersionUID = 1L;

    private BankCardElementsPush pushContent;

	public BankCardElementsPush getPushContent() {
		return pushContent;
	}

	public void setPushContent(BankCardElementsPush pushContent) {
		this.pushContent = pushContent;
	}
}
