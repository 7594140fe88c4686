package com.fr.gather_1.gather.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

/**
 * Bank card details: bank name, card number and the bank's org code. Filled from the server's
 * bank card OCR / card number analysis replies and from the local OCR engine.
 */
public class BankCardInfo extends AppBaseDto {
    private static final long serialVersionUID = 1L;

    /** 银行名称 */
    private String bankName;

    /** 银行卡号 */
    private String cardNo;

    /** 银行机构代码 */
    private String orgCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
