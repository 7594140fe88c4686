/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * One object of the local store, uploaded from a local file on the store's worker pool.
 * The resumable upload keeps its partial copy when it is cancelled or fails, and a later resumable
 * upload of the same unchanged source file to the same key goes on from there.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;

import java.io.File;
import java.io.FileNotFoundException;

public class OSSFile {

    private final LocalObjectStore store;
    private final OSSBucket bucket;
    private final String key;
    private volatile boolean checkMd5;
    private volatile String uploadFilePath;
    private volatile String contentType;

    OSSFile(LocalObjectStore store, OSSBucket bucket, String key) {
        this.store = store;
        this.bucket = bucket;
        this.key = key;
    }

    /**
     * Sends the file's MD5 as Content-MD5 and checks the stored bytes against it after the copy; a
     * mismatch fails the upload with "InvalidDigest".
     */
    public void enableUploadCheckMd5sum() {
        checkMd5 = true;
    }

    /**
     * @param contentType may be null (stored as application/octet-stream)
     * @throws FileNotFoundException when the path is not an existing file
     */
    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        File f = path == null ? null : new File(path);
        if (f == null || !f.isFile()) {
            throw new FileNotFoundException("upload file not found: " + path);
        }
        this.uploadFilePath = path;
        this.contentType = contentType == null ? "application/octet-stream" : contentType;
    }

    public TaskHandler uploadInBackground(SaveCallback callback) {
        return store.upload(bucket, key, uploadFilePath, contentType, checkMd5, false, callback);
    }

    public TaskHandler ResumableUploadInBackground(SaveCallback callback) {
        return store.upload(bucket, key, uploadFilePath, contentType, checkMd5, true, callback);
    }
}
