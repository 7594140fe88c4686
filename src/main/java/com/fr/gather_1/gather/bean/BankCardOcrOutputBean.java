package com.fr.gather_1.gather.bean;

import com.fr.gather_1.gather.model.BankCardInfo;

/**
 * Response of the bank card OCR; the card details sit in bankCardInfo.
 */
public class BankCardOcrOutputBean extends CmnWebServiceOutputBean {
    private static final long serialVersionUID = 1L;

    private BankCardInfo bankCardInfo;

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }
}
