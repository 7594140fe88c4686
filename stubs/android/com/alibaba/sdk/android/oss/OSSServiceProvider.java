/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * Hands out the one process-wide OSSService of the local object store; see OSSService.
 */
package com.alibaba.sdk.android.oss;

public final class OSSServiceProvider {

    private static OSSService service;

    private OSSServiceProvider() {
    }

    /**
     * Returns the process-wide service, creating it on the first call.
     */
    public static synchronized OSSService getService() {
        if (service == null) {
            service = new OSSService();
        }
        return service;
    }
}
