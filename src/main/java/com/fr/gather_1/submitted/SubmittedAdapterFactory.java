/*
 * Builds the submitted list's adapter on each load. It resets the fragment's full list and fills
 * it from the gather store in the current sort order. It starts with no filter, so the filtered
 * list is the same object as the full list.
 */
package com.fr.gather_1.submitted;

import android.widget.BaseAdapter;

import com.fr.gather_1.submitted.adapter.SubmittedListAdapter;
import com.fr.gather_1.global.weight.LoadingListView;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.ArrayList;
import java.util.List;

class SubmittedAdapterFactory implements LoadingListView.AdapterLoader {
    final SubmittedFragment owner;

    SubmittedAdapterFactory(SubmittedFragment owner) {
        this.owner=owner;
    }

    @Override
    public BaseAdapter createAdapter() {
        owner.allGathers = new ArrayList<>();
        List<Gather> gathers = owner.gatherStore.listByStatusOrder(owner.sortOrder);
        // A null result from the store leaves the list empty instead of failing.
        if (gathers != null) {
            for (Gather gather : gathers) {
                owner.addGather(gather);
            }
        }
        owner.filteredGathers = owner.allGathers;
        owner.adapter = new SubmittedListAdapter(owner.activity, owner.filteredGathers);
        return owner.adapter;
    }

    @Override
    public void onPostLoad() {

    }
}
