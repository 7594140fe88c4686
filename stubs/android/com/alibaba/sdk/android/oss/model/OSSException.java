/*
 * Stand-in for the Aliyun OSS Android SDK v1 exception of the same name (not the real library).
 * A checked exception; the message starts with an OSS style error code (NoSuchKey, InvalidDigest...).
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    private static final long serialVersionUID = 1L;

    public OSSException(String message) {
        super(message);
    }

    public OSSException(String message, Throwable cause) {
        super(message, cause);
    }
}
