/*
 * Adapter loader for the fragment's gather list. createAdapter builds a GatherListAdapter over
 * outer.getGathers() and stores it in outer.adapter, so the fragment keeps the very instance it
 * returns. onPostLoad then refreshes the title count.
 */
package com.fr.gather_1.biz;

import android.widget.BaseAdapter;

import com.fr.gather_1.biz.adapter.GatherListAdapter;
import com.fr.gather_1.global.weight.LoadingListView;

class BizListLoadingCallback implements LoadingListView.AdapterLoader {

    final BusinessFragment outer;

    BizListLoadingCallback(BusinessFragment outer) {
        this.outer = outer;
    }

    @Override
    public BaseAdapter createAdapter() {
        outer.adapter = new GatherListAdapter(outer.activity, outer.getGathers());
        return outer.adapter;
    }

    @Override
    public void onPostLoad() {
        outer.updateTitleCount();
    }
}
