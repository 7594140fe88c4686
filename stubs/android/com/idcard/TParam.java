/*
 * Stand-in for the OCR engine SDK enum of the same name (not the real library): engine settings.
 * T_SET_HEADIMG: 1 makes ID card recognition also cut out the portrait.
 */
package com.idcard;

public enum TParam {
    T_SET_HEADIMG
}
