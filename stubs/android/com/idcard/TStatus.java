/*
 * Stand-in for the OCR engine SDK enum of the same name (not the real library): call results.
 */
package com.idcard;

public enum TStatus {
    TR_OK,
    TR_FAIL,
    TR_TIME_OUT
}
