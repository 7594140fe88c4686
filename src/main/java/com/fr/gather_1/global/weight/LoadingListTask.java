/*
 * Loads a list adapter off the UI thread. It first shows LoadingListView's loading indicator, then
 * builds the adapter through the AdapterLoader in the background. Back on the UI thread it sets
 * the adapter on the inner list, refreshes the empty state and calls onPostLoad, in that order.
 */
package com.fr.gather_1.global.weight;

import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

class LoadingListTask extends AsyncTask<Void, Void, BaseAdapter> {
    private final LoadingListView.AdapterLoader adapterProvider;
    private final LoadingListView listView;

    LoadingListTask(LoadingListView listView, LoadingListView.AdapterLoader adapterProvider) {
        this.listView = listView;
        this.adapterProvider = adapterProvider;
    }

    @Override
    protected void onPreExecute() {
        listView.setLoadingVisibility(View.VISIBLE);
    }

    @Override
    protected BaseAdapter doInBackground(Void... params) {
        return this.adapterProvider.createAdapter();
    }

    @Override
    protected void onPostExecute(BaseAdapter baseAdapter) {
        this.listView.listView.setAdapter(baseAdapter);
        this.listView.updateEmptyState();
        this.adapterProvider.onPostLoad();
    }
}
