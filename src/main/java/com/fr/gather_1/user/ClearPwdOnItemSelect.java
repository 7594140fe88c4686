/*
 * Clears and focuses the password field whenever a saved login id is picked from the login name
 * dropdown; the before-selection hook does nothing.
 */
package com.fr.gather_1.user;

import com.fr.gather_1.global.weight.DropEditText;

class ClearPwdOnItemSelect implements DropEditText.ItemSelectListener {

    final LoginActivity activity;

    ClearPwdOnItemSelect(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String s) {
        activity.pwdEdit.setText("");
        activity.pwdEdit.requestFocus();
    }

    @Override
    public void onBeforeItemSelected(String item) { /* NO OP */}
}
