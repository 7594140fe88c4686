/*
 * Mutable record of one file upload: its status, bytes sent so far and total size, plus the OSS
 * SDK task handler.
 */
package com.fr.gather_1.global.bean;

import com.alibaba.sdk.android.oss.storage.TaskHandler;

public class FileUploadTask {

    public static enum STATUS {
        NOT_UPLOAD, UPLOADING, SUCCESS, FAIL
    }

    /**
     * New tasks start as NOT_UPLOAD with both byte counts at 0; nothing here checks status
     * transitions or that uploaded bytes stay at or below the total.
     */
    private STATUS status = STATUS.NOT_UPLOAD;

    private long uploadedBytes = 0;

    private long totalBytes = 0;

    private TaskHandler taskHandler;

    public STATUS getStatus() {
        return status;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public TaskHandler getTaskHandler() {
        return taskHandler;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTaskHandler(TaskHandler taskHandler) {
        this.taskHandler = taskHandler;
    }

}
