/*
 * Stand-in for the OCR engine SDK enum of the same name (not the real library): the recognised
 * fields, each belonging to the engine that can read it.
 */
package com.idcard;

public enum TFieldID {
    NAME(TengineID.TIDCARD2),
    NUM(TengineID.TIDCARD2),
    FOLK(TengineID.TIDCARD2),
    ADDRESS(TengineID.TIDCARD2),
    ISSUE(TengineID.TIDCARD2),
    PERIOD(TengineID.TIDCARD2),
    TBANK_NAME(TengineID.TIDBANK),
    TBANK_NUM(TengineID.TIDBANK),
    TBANK_ORGCODE(TengineID.TIDBANK);

    final TengineID engine;

    TFieldID(TengineID engine) {
        this.engine = engine;
    }
}
