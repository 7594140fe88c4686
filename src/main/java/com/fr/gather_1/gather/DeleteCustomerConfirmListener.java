/*
 * Runs a customer deletion on the server after the user confirms and the network check passes,
 * handing control to DeleteCustomerInfoCallback.
 */
package com.fr.gather_1.gather;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.gather.bean.DeleteCustomerInfoOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class DeleteCustomerConfirmListener implements NetworkUtils.NetworkCheckListener {
    
    /**
     * Fragment holding the customer to delete; the callback reaches it as owner.owner.
     */
    final CustomerFragment owner;
    final DialogInterface dialog;
    
    DeleteCustomerConfirmListener(CustomerFragment owner, DialogInterface dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onNetworkReady() {
        // The confirmation dialog is cancelled here, only after a connection has been found, just
        // before the request starts.
        dialog.cancel();
        new WebserviceAsyncTask<DeleteCustomerInfoOutputBean>(
                WebserviceAsyncTask.VERSION_CHECK.ALL,
                owner.activity,
                new DeleteCustomerInfoCallback(this),
                owner.getString(R.string.gather_msg_delete_customer_syncing),
                WebServiceTimeouts.commonTimeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    @Override
    public void onNoNetwork() {
        
    }
    
}
