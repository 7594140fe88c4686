/*
 * Sends the customer form to the server after the user confirms and the network check passes. It
 * keeps the form values and the CustomerSaveCallback so that SaveCustomerInfoCallback can build
 * the request and report success.
 */
package com.fr.gather_1.gather;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.gather.bean.SaveCustomerInfoOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class SaveCustomerConfirmListener implements NetworkUtils.NetworkCheckListener {
    
    final CustomerFragment owner;
    final DialogInterface dialog;
    /**
     * Form values captured at confirmation; the same object is passed back to callback.onSave on
     * success.
     */
    final CustomerFragment.CustomerForm info;
    final CustomerFragment.CustomerSaveCallback callback;
    
    SaveCustomerConfirmListener(
            CustomerFragment owner,
            DialogInterface dialog,
            CustomerFragment.CustomerForm info,
            CustomerFragment.CustomerSaveCallback callback) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.info = info;
        this.callback = callback;
    }
    
    @Override
    public void onNetworkReady() {
        // The dialog is closed only once a connection is found, right before the save task starts.
        dialog.cancel();
        new WebserviceAsyncTask<SaveCustomerInfoOutputBean>(
                WebserviceAsyncTask.VERSION_CHECK.ALL,
                owner.activity,
                new SaveCustomerInfoCallback(this),
                owner.getString(R.string.gather_msg_save_customer_checking),
                WebServiceTimeouts.commonTimeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    @Override
    public void onNoNetwork() {
        
    }
    
}
