/*
 * Re-runs the submitted list's keyword filter only when an edit really changes the search text.
 * beforeTextChanged saves the old text on the fragment, and afterTextChanged passes the refresher
 * to the list view's finishLoad only when the content differs.
 */
package com.fr.gather_1.submitted;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fr.gather_1.global.weight.LoadingListView;

class SearchTextWatcher implements TextWatcher {

    final SubmittedFragment owner;
    final LoadingListView.LoadCallback refresher;

    SearchTextWatcher(SubmittedFragment owner, LoadingListView.LoadCallback refresher) {
        this.owner = owner;
        this.refresher = refresher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        owner.lastKeyword = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.equals compares content, so replacing a character with the same one triggers
        // nothing.
        if (!TextUtils.equals(owner.lastKeyword, s)) {
            owner.listView.finishLoad(refresher);
        }
    }
}
