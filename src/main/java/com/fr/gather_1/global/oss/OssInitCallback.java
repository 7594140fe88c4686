/*
 * Runs the OSS init web service call and, on a successful result, builds the shared service and
 * bucket in OssClientHolder, then hands them to the listener. load fetches the response; accept
 * consumes it, first clearing this task's pendingTasks entry so the map does not keep a finished
 * task.
 */
package com.fr.gather_1.global.oss;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.fr.gather_1.global.bean.InitAppOSSClientInputBean;
import com.fr.gather_1.global.bean.InitAppOSSClientOutputBean;
import com.fr.gather_1.global.service.InitAppOSSClientService;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

final class OssInitCallback implements WebserviceAsyncTask.TaskCallback<InitAppOSSClientOutputBean> {
    final String taskId;
    final OssClientHolder.OnOssReadyListener callback;

    OssInitCallback(String taskId,
                    OssClientHolder.OnOssReadyListener callback) {
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public InitAppOSSClientOutputBean load() {
        InitAppOSSClientInputBean requestBean = new InitAppOSSClientInputBean();
        return new InitAppOSSClientService().initAppOSSClient(requestBean);
    }

    @Override
    public boolean accept(InitAppOSSClientOutputBean result) {
        OssClientHolder.pendingTasks.remove(taskId);
        // On a null or unsuccessful result, accept returns without calling the listener.
        if (result == null || !result.isResult()) {
            return false;
        }

        // If an earlier task already built the pair, it is reused unchanged, and this result's
        // endpoint and keys are ignored.
        if (OssClientHolder.service == null || OssClientHolder.bucket == null) {
            OSSService service = OssClientHolder.service = OSSServiceProvider.getService();
            service.setApplicationContext(MyApplication.getAppContext());
            service.setGlobalDefaultHostId(result.getEndpoint());
            service.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
            // The token generator keeps this result, so later requests take their access id and
            // key from this response.
            service.setGlobalDefaultTokenGenerator(new OssTokenGenerator(this, result));
            // Passes the device clock in whole epoch seconds; for example, 12345 ms becomes 12.
            service.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000L);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectTimeout(30 * 1000);
            conf.setSocketTimeout(30 * 1000);
            conf.setMaxConnections(50);
            service.setClientConfiguration(conf);
            OssClientHolder.bucket = service.getOssBucket(result.getBucketName());
        }

        if (callback != null) {
            callback.onReady(OssClientHolder.service, OssClientHolder.bucket);
        }
        return false;
    }
}
