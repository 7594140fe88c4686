/*
 * Stand-in for the OCR engine SDK enum of the same name (not the real library): what
 * TR_GetPublicBankInfo answers for a card number.
 */
package com.idcard;

public enum BankTypeID {
    T_GET_BANK_NAME,
    T_GET_BANK_OrganizeCode
}
