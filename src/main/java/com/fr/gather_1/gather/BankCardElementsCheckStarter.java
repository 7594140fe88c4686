/*
 * Starts the bank card element check when the network check reports a connection, wiring a
 * WebserviceAsyncTask to BankCardElementsCheckCallback with a progress message and the common
 * timeout.
 */
package com.fr.gather_1.gather;

import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.gather.bean.BankCardElementsCheckOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class BankCardElementsCheckStarter implements NetworkUtils.NetworkCheckListener {
    
    /**
     * Fragment that shows dialogs and saves the card; listener is the form whose holder and card
     * number are checked.
     */
    final BizBasicFragment activity;
    final BizBasicFragment.BizBasicForm listener;
    
    BankCardElementsCheckStarter(BizBasicFragment activity, BizBasicFragment.BizBasicForm listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }
    
    @Override
    public void onNetworkReady() {
        // The thread-pool executor lets this request run alongside other AsyncTasks instead of
        // queuing behind them on the serial default.
        new WebserviceAsyncTask<BankCardElementsCheckOutputBean>(
                WebserviceAsyncTask.VERSION_CHECK.ALL,
                activity.activity,
                new BankCardElementsCheckCallback(this),
                activity.getString(R.string.gather_msg_bank_card_elements_checking),
                WebServiceTimeouts.commonTimeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    @Override
    public void onNoNetwork() {
        
    }
    
}
