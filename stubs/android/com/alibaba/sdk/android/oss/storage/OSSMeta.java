/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * A signed HEAD on one object of the local store.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.OSSException;

import java.util.Map;

public class OSSMeta {

    private final LocalObjectStore store;
    private final OSSBucket bucket;
    private final String key;

    OSSMeta(LocalObjectStore store, OSSBucket bucket, String key) {
        this.store = store;
        this.bucket = bucket;
        this.key = key;
    }

    /**
     * Returns the object's metadata (Content-Length, Content-Type, Content-MD5, ETag,
     * Last-Modified...). Throws OSSException ("NoSuchKey") when the object does not exist, or when the
     * request is refused (bad name, bad signature).
     */
    public Map<String, String> getMeta() throws OSSException {
        return store.head(bucket, key);
    }
}
