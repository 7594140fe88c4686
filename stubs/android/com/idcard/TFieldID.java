/*
 * Stand-in for the OCR engine SDK enum of the same name (not the real library): the recognised
 * fields.
 */
package com.idcard;

public enum TFieldID {
    NAME,
    NUM,
    FOLK,
    ADDRESS,
    ISSUE,
    PERIOD,
    TBANK_NAME,
    TBANK_NUM,
    TBANK_ORGCODE
}
