/*
 * Watches the bank card number field: appending a ninth character asks the owning fragment to
 * recognize the card, and deleting down to fewer than seven characters clears the bank name and
 * its org code.
 */
package com.fr.gather_1.gather;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberWatcher implements TextWatcher {
    final BizBasicFragment owner;

    CardNumberWatcher(BizBasicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only one character added at the very end qualifies, so pasting a whole card number at
        // once does not start recognition.
        if (start == 8 && before == 0 && count == 1 && s.length() == start + 1) {
            owner.recognizeBankCard(false);
        } else if (count == 0 && s.length() < 7) {
            owner.bankNameEdit.setText("");
            owner.bankOrgCode = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
