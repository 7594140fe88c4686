/*
 * Stand-in for the OCR engine SDK enum of the same name (not the real library): what to recognise.
 * TIDCARD2: both sides of a second-generation ID card; TIDBANK: a bank card.
 */
package com.idcard;

public enum TengineID {
    TIDCARD2,
    TIDBANK
}
