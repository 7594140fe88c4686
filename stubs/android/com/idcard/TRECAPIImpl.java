/*
 * Stand-in for the OCR engine SDK class of the same name (not the real library).
 *
 * Licence: TR_StartUP is the engine's licence check. This stand-in holds no licence and accepts
 * no key: it always answers TR_TIME_OUT (an expired licence), so the app never gets an engine.
 * The other members are here only because the app compiles against them; each is a plain failure
 * or an empty answer.
 */
package com.idcard;

import android.content.Context;

public class TRECAPIImpl {

    /**
     * The licence check: always refused (TR_TIME_OUT). No key passes it.
     */
    public TStatus TR_StartUP(Context context, String licenseKey) {
        return TStatus.TR_TIME_OUT;
    }

    public TStatus TR_SetParam(TParam param, int value) {
        return TStatus.TR_FAIL;
    }

    public TStatus TR_SetSupportEngine(TengineID engineId) {
        return TStatus.TR_FAIL;
    }

    public TStatus TR_LoadImage(String path) {
        return TStatus.TR_FAIL;
    }

    public TStatus TR_RECOCR() {
        return TStatus.TR_FAIL;
    }

    public void TR_FreeImage() {
    }

    public String TR_GetOCRFieldStringBuf(TFieldID fieldId) {
        return "";
    }

    public byte[] TR_GetHeadImgBuf() {
        return new byte[0];
    }

    public int TR_GetHeadImgBufSize() {
        return 0;
    }

    public String TR_GetPublicBankInfo(BankTypeID type, String cardNo) {
        return "";
    }
}
