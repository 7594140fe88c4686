/*
 * Carries an abandon request forward once the network check passes. It closes the confirm dialog
 * and starts the abandon web call on the thread pool. The package-visible fields are read by
 * AbandonBizCallback to reach the fragment, the gather and its task state.
 */
package com.fr.gather_1.biz;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class AbandonConfirmListener implements NetworkUtils.NetworkCheckListener {

  final GatherItemClickListener owner;
  final DialogInterface dialog;
  final Gather gather;
  final UploadTaskState bizBean;

  AbandonConfirmListener(GatherItemClickListener owner, DialogInterface dialog, Gather gather, UploadTaskState pendingBean) {
    this.owner = owner;
    this.dialog = dialog;
    this.gather = gather;
    this.bizBean = pendingBean;
  }

  @Override
  public void onNetworkReady() {
    // The confirm dialog is cancelled before the task starts, so only the progress message stays
    // on screen.
    dialog.cancel();
    new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.ALL, owner.outer.activity, new AbandonBizCallback(this),
        owner.outer.getString(R.string.gather_msg_delete_business_syncing), WebServiceTimeouts.commonTimeout)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onNoNetwork() {
    // Do nothing
  }
}
