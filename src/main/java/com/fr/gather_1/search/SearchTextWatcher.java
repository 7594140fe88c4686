/*
 * Enables the search fragment's searchButton only while the keyword field holds non-blank text,
 * and checks after every edit. The two other callbacks do nothing.
 */
package com.fr.gather_1.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

// 关键字输入监听：关键字为空时查询按钮不可用。
class SearchTextWatcher implements TextWatcher {

    /**
     * Reads the fragment's searchButton field directly, so the fragment must have set that field
     * before the first text change.
     */
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed like performSearch, so a keyword of spaces leaves the button disabled.
        fragment.searchButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
