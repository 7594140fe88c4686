/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * Real request signing: "OSS " + accessId + ":" + Base64(HmacSHA1(accessKey, content)).
 */
package com.alibaba.sdk.android.oss.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OSSToolKit {

    private OSSToolKit() {
    }

    public static String generateToken(String accessId, String accessKey, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sig = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessId + ":" + Base64.getEncoder().encodeToString(sig);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacSHA1 is not available", e);
        }
    }
}
