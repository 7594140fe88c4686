/*
 * Checked exception that carries two ints, fixed at construction and read back by getters; it
 * passes no message or cause to Exception.
 */
package com.fr.gather_1.gather.exception;

public class OcrException extends Exception
{
    private int msgResId;
    private int toastLength;

    public OcrException(int msgResId, int toastLength) {
        this.msgResId = msgResId;
        this.toastLength = toastLength;
    }

    public int getMsgResId() {
        return msgResId;
    }

    public int getToastLength() {
        return toastLength;
    }
}
