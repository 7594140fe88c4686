/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * Names one bucket of the local object store (a folder under the store's root).
 */
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {

    final String name;

    OSSBucket(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
