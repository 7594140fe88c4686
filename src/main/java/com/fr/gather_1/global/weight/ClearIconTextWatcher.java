package com.fr.gather_1.global.weight;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of a ClearableEditText each time its text changes.
 */
class ClearIconTextWatcher implements TextWatcher {
    private final ClearableEditText editText;

    ClearIconTextWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateClearIcon();
    }
}
