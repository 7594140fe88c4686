/*
 * Network-check listener created per search. Once the network is ready it starts the web task. The
 * task carries a SearchCallback, a searching message and the common timeout. onNoNetwork does
 * nothing.
 */
package com.fr.gather_1.search;

import android.os.AsyncTask;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

// 查询触发类，网络检查通过后执行查询请求。
class SearchTrigger implements NetworkUtils.NetworkCheckListener {

    final SearchFragment fragment;
    final String keyword;

    // 构造函数
    SearchTrigger(SearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onNetworkReady() {
        new WebserviceAsyncTask<>(
                WebserviceAsyncTask.VERSION_CHECK.ALL,
                fragment.activity,
                new SearchCallback(this),
                fragment.getString(R.string.biz_search_msg_searching),
                WebServiceTimeouts.commonTimeout
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoNetwork() {

    }

}
