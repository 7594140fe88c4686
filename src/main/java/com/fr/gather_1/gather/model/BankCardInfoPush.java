package com.fr.gather_1.gather.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

/**
 * Push content of the bank card number analysis: only the card number.
 */
public class BankCardInfoPush extends AppBaseDto {
    private static final long serialVersionUID = 1L;

    /** 银行卡号 */
    private String bankNo;

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}
