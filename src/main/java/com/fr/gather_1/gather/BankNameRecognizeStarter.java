/*
 * Looks up the bank behind a card number once the network is ready, in either a visible or a
 * silent mode chosen by showProgress.
 */
package com.fr.gather_1.gather;

import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.gather.bean.BankNoAnalyzeOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * 自动识别银行关联
 */
class BankNameRecognizeStarter implements NetworkUtils.NetworkCheckListener {
    
    final BizBasicFragment activity;
    final String cardNo;
    /**
     * Controls both the progress dialog and error display here, and in BankNoAnalyzeCallback
     * whether the keyboard is hidden and failures are shown.
     */
    final boolean showProgress;
    
    BankNameRecognizeStarter(BizBasicFragment activity, String cardNo, boolean showProgress) {
        super();
        this.activity = activity;
        this.cardNo = cardNo;
        this.showProgress = showProgress;
    }
    
    @Override
    public void onNetworkReady() {
        WebserviceAsyncTask<BankNoAnalyzeOutputBean> task =
                new WebserviceAsyncTask<BankNoAnalyzeOutputBean>(WebserviceAsyncTask.VERSION_CHECK.NONE,
                        activity.activity,
                        new BankNoAnalyzeCallback(this),
                        showProgress ? activity.getString(R.string.
                                gather_msg_bank_name_recognizing) : null,
                        WebServiceTimeouts.commonTimeout);
        task.setShowErrors(showProgress);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    @Override
    public void onNoNetwork() {
        
    }
    
}
