/*
 * Starts the bank support check once the network is confirmed, pairing a WebserviceAsyncTask with
 * BankSupportCheckCallback, a checking message and the common timeout.
 */
package com.fr.gather_1.gather;

import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.gather.bean.BankSupportCheckOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class BankSupportCheckStarter implements NetworkUtils.NetworkCheckListener {
    
    final BizBasicFragment activity;
    /**
     * Form whose card number, org code and holder are read by the callback; activity is the
     * fragment that saves the card or shows dialogs.
     */
    final BizBasicFragment.BizBasicForm listener;
    
    BankSupportCheckStarter(BizBasicFragment activity, BizBasicFragment.BizBasicForm listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }
    
    @Override
    public void onNetworkReady() {
        new WebserviceAsyncTask<BankSupportCheckOutputBean>(
                WebserviceAsyncTask.VERSION_CHECK.ALL,
                activity.activity,
                new BankSupportCheckCallback(this),
                activity.getString(R.string.gather_msg_bank_card_support_checking),
                WebServiceTimeouts.commonTimeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Without a network no task is created, so nothing is checked or saved.
     */
    @Override
    public void onNoNetwork() {
        
    }
    
}
