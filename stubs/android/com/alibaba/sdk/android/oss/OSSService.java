/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 *
 * Nothing goes over the network: objects are kept in a local folder.
 * - Root folder: the system property "oss.stub.root"; when it is unset,
 *   <java.io.tmpdir>/oss-stub. An object lives at <root>/<bucket>/<key>; its metadata (size, content
 *   type, MD5, signature) at <root>/.meta/<bucket>/<key>; unfinished uploads at <root>/.parts/...
 * - Every request is signed through the TokenGenerator set here (OSS v1 style string to sign:
 *   method, Content-MD5, Content-Type, Date, headers, "/bucket/key"). When <root>/.credentials exists
 *   (a properties file: accessId=accessKey), the signature is checked against it with HmacSHA1 and a
 *   wrong id or key fails the request; without that file any well-formed "OSS id:signature" passes.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.LocalObjectStore;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.OSSMeta;

public class OSSService {

    private final LocalObjectStore store = new LocalObjectStore();
    private volatile Context applicationContext;
    private volatile AuthenticationType authenticationType;

    OSSService() {
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    /**
     * The endpoint host. It is recorded in each object's metadata; the folder layout does not use it.
     */
    public void setGlobalDefaultHostId(String hostId) {
        store.setHostId(hostId);
    }

    public void setAuthenticationType(AuthenticationType type) {
        this.authenticationType = type;
    }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
        store.setTokenGenerator(generator);
    }

    /**
     * Sets the server time (seconds since the epoch) that the Date of each signed request follows.
     */
    public void setCustomStandardTimeWithEpochSec(long epochSec) {
        store.setStandardTime(epochSec);
    }

    /**
     * maxConnections sizes the upload thread pool (taken when the first upload starts).
     */
    public void setClientConfiguration(ClientConfiguration conf) {
        store.setMaxConnections(conf.getMaxConnections());
    }

    public OSSBucket getOssBucket(String bucketName) {
        return store.bucket(bucketName);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return store.file(bucket, objectKey);
    }

    public OSSMeta getOssMeta(OSSBucket bucket, String objectKey) {
        return store.meta(bucket, objectKey);
    }
}
