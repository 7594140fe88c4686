/*
 * Response bean that adds a single NetBankResultData payload to the fields inherited from
 * CmnWebServiceOutputBean; it stays null until set.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.gather.model.NetBankResultData;

public class BankCardElementsCheckOutputBean extends CmnWebServiceOutputBean {
    private static final long serialVersionUID = 1L;
    
    private NetBankResultData data;

	public NetBankResultData getData() {
		return data;
	}

	public void setData(NetBankResultData data) {
		this.data = data;
	}
    
}
