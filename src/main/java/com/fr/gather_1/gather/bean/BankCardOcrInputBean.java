/*
 * Request bean carrying one BankCardOcrPush payload next to the data type inherited from
 * CmnWebServiceInputBean, which defaults to "0".
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.gather.model.BankCardOcrPush;

public class BankCardOcrInputBean extends CmnWebServiceInputBean {
    private static final long serialVersionUID = 1L;

    private BankCardOcrPush pushContent;

	public BankCardOcrPush getPushContent() {
		return pushContent;
	}

	public void setPushContent(BankCardOcrPush pushContent) {
		this.pushContent = pushContent;
	}
}
