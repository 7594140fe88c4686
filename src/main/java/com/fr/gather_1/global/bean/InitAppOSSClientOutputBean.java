/*
 * Carries the object storage settings sent back by the server as four separate strings. Each
 * setter stores its value as given and each getter returns it, with no checks or defaults.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

/**
 * Reply of initAppOSSClient: the OSS endpoint (host id), the bucket and the access key pair.
 */
public class InitAppOSSClientOutputBean extends AppWebServiceOutBean {
    private static final long serialVersionUID = 1;

    /**
     * All four fields stay null until their setter runs, and nothing here checks that they are set
     * together.
     */
    private String endpoint;
    private String bucketName;
    private String accessId;
    private String accessKey;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

}
