/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * The app subclasses it; the local store calls it to sign every request.
 */
package com.alibaba.sdk.android.oss.model;

public abstract class TokenGenerator {

    /**
     * Returns the Authorization value ("OSS accessId:signature") for one request.
     */
    public abstract String generateToken(String httpMethod, String md5, String type, String date,
                                         String ossHeaders, String resource);
}
