/*
 * Loader that LoadingListView calls to build its list. It wraps the given results, possibly null,
 * in a BusinessListAdapter for the fragment's activity. After loading it dismisses the shared
 * dialog when asked to.
 */
package com.fr.gather_1.search;

import android.widget.BaseAdapter;

import com.fr.gather_1.biz_search.adapter.BusinessListAdapter;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.LoadingListView;

import java.util.List;

// 查询结果输出加载器。
class SearchAdapterProvider implements LoadingListView.AdapterLoader {

    final SearchFragment fragment; // 查询页面。
    /**
     * Raw list of results; SearchFragment passes null to show an empty list.
     */
    final List results; // 结果列表。
    final boolean showLoading; // 加载完毕后是否关闭提示框。

    // 构造函数，设置fragment/results/showLoading。
    SearchAdapterProvider(SearchFragment fragment, List results, boolean showLoading) {
        this.fragment = fragment;
        this.results = results;
        this.showLoading = showLoading;
    }

    // 创建适配器(list)
    @Override
    public BaseAdapter createAdapter() {
        return new BusinessListAdapter(fragment.activity, results);
    }

    // 加载完毕，取消提示框。
    @Override
    public void onPostLoad() {
        if (showLoading) {
            DialogHelper.getInstance().dismissDialog();
        }
    }
}
