/*
 * Stand-in for the Aliyun OSS Android SDK v1 class of the same name (not the real library).
 * Handle of one background upload: cancel() stops the copy before its next chunk, and the callback
 * then gets onFailure with an OSSException "Cancelled" (never onSuccess).
 */
package com.alibaba.sdk.android.oss.storage;

import java.util.concurrent.atomic.AtomicBoolean;

public class TaskHandler {

    final AtomicBoolean cancelled = new AtomicBoolean();

    TaskHandler() {
    }

    public void cancel() {
        cancelled.set(true);
    }
}
