/*
 * Turns a dismiss event from the dialog library into a call to a DialogHelper.DismissCallback.
 * After running the callback it clears DialogHelper.loadingDialog, so the helper no longer refers
 * to the finished dialog.
 */
package com.fr.gather_1.global.weight;

import android.app.Dialog;

import com.kongzue.dialog.a.a_2;

class DialogDismissListener implements a_2 {
        private final DialogHelper.DismissCallback dialogHolder;
        private final DialogHelper outer;

        DialogDismissListener(DialogHelper outer, DialogHelper.DismissCallback dialogHolder) {
            this.outer = outer;
            this.dialogHolder = dialogHolder;
        }

        @Override
        public void onDismiss() {
            // With no callback, loadingDialog is left set as well.
            if (dialogHolder != null) {
                dialogHolder.dismiss();
                outer.loadingDialog = null;
            }
        }

        @Override
        public void a(Dialog curDialog) {

        }

        @Override
        public void b(Dialog curDialog) {

        }
    }
