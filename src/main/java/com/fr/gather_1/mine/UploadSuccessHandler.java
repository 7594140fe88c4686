/*
 * Handler owned by MineFragment: for message what 1 it closes the progress dialog and shows the
 * upload-success dialog, and it ignores any other message value.
 */
package com.fr.gather_1.mine;

import android.os.Handler;
import android.os.Message;

import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

class UploadSuccessHandler extends Handler {

    final MineFragment owner;

    UploadSuccessHandler(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            DialogHelper.getInstance().dismissDialog();
            DialogHelper.showTimedDialogRes(owner.activity,
                                            R.string.sign_common_text_upload_success,
                                            2);
        }
    }
}
