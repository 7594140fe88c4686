/*
 * Caches one OSS service and bucket in static fields and hands them out through
 * OnOssReadyListener. requestOssService answers from the cache, or else fetchOssInfo starts a web
 * service task whose OssInitCallback fills the cache and drops its pendingTasks entry. reset
 * cancels tasks in flight and empties the cache. The upload helpers act on the two business tabs
 * of the main activity, and only while it is on the activity stack and a user is logged in.
 */
package com.fr.gather_1.global.oss;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.biz.BusinessListFragment;
import com.fr.gather_1.biz.NewBizFragment;
import com.fr.gather_1.biz.ReturnedBizFragment;
import com.fr.gather_1.global.bean.InitAppOSSClientOutputBean;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OssClientHolder {
    public interface OnOssReadyListener {
        void onReady(OSSService service, OSSBucket bucket);
    }

    /**
     * Package-private so OssInitCallback can set them; the pair counts as ready only when both are
     * non-null.
     */
    static OSSService service;
    static OSSBucket bucket;

    /**
     * Running init tasks keyed by a random id; OssInitCallback.accept removes its own entry, and
     * reset cancels whatever is left.
     */
    static Map<String, WebserviceAsyncTask<InitAppOSSClientOutputBean>> pendingTasks = new HashMap<>();

    public static void cancelAllBizUploads() {
        MainActivity ma = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
        if (ma == null || !AppUtils.isLoggedIn()) {
            return;
        }

        NewBizFragment normalBizFragment = (NewBizFragment) ma.getFragment(MainActivity.TAB_NORMAL_BIZ);
        if (normalBizFragment != null) {
            normalBizFragment.cancelAllUploads();
        }
        ReturnedBizFragment returnedBizFragment = (ReturnedBizFragment) ma.getFragment(MainActivity.TAB_RETURNED_BIZ);
        if (returnedBizFragment != null) {
            returnedBizFragment.cancelAllUploads();
        }
    }

    public static int countPendingBiz() {
        MainActivity ma = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
        if (ma == null || !AppUtils.isLoggedIn()) {
            return 0;
        }

        // Sums the two tabs, with a missing fragment counting as zero: 3 pending in the normal tab
        // and no returned tab gives 3.
        int total = 0;
        BusinessListFragment normalBizFragment = (NewBizFragment) ma.getFragment(MainActivity.TAB_NORMAL_BIZ);
        total += normalBizFragment == null ? 0 : normalBizFragment.countPendingUploads();
        BusinessListFragment returnedBizFragment = (ReturnedBizFragment) ma.getFragment(MainActivity.TAB_RETURNED_BIZ);
        total += returnedBizFragment == null ? 0 : returnedBizFragment.countPendingUploads(); // 已被退回的业务
        return total;
    }

    public static void reset() {
        for (WebserviceAsyncTask<InitAppOSSClientOutputBean> task : pendingTasks.values()) {
            task.cancel(true);
        }
        pendingTasks.clear();
        service = null;
        bucket = null;
    }

    private static void fetchOssInfo(Activity activity, OnOssReadyListener callback) {
        String message = null;
        if (activity != null) {
            message = activity.getString(R.string.comm_msg_getting_oss_info);
        }
        // A fresh UUID per call lets several fetches sit in pendingTasks without overwriting each
        // other.
        String taskId = UUID.randomUUID().toString();
        WebserviceAsyncTask<InitAppOSSClientOutputBean> task =
                new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.NONE, activity,
                        new OssInitCallback(taskId, callback), message,
                        WebServiceTimeouts.commonTimeout);
        pendingTasks.put(taskId, task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void requestOssService(Activity activity, OnOssReadyListener callback) {
        // When cached, the listener runs synchronously on the caller's thread; otherwise it runs
        // later from OssInitCallback.accept, which skips it when the fetch fails.
        if (service != null && bucket != null) {
            if (callback != null) {
                callback.onReady(service, bucket);
            }
            return;
        }

        fetchOssInfo(activity, callback);
    }
}
