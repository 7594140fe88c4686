/*
 * Request bean carrying one BankCardInfoPush payload next to the data type inherited from
 * CmnWebServiceInputBean, which defaults to "0".
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.gather.model.BankCardInfoPush;

public class BankNoAnalyzeInputBean extends CmnWebServiceInputBean {
    private static final long serialVersionUID = 1L;

    private BankCardInfoPush pushContent;

	public BankCardInfoPush getPushContent() {
		return pushContent;
	}

	public void setPushContent(BankCardInfoPush pushContent) {
		this.pushContent = pushContent;
	}
}
