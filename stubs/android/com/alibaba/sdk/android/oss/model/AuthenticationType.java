/*
 * Stand-in for the Aliyun OSS Android SDK v1 enum of the same name (not the real library).
 * ORIGIN_AKSK: requests are signed with an access id and key through a TokenGenerator.
 */
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK
}
