/*
 * Launches the web-service bank card OCR once the network is available, showing the recognizing
 * message while BankCardOcrCallback reads the photo from this fragment.
 */
package com.fr.gather_1.gather;

import android.os.AsyncTask;

import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.gather.bean.BankCardOcrOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class BankCardOcrStarter implements NetworkUtils.NetworkCheckListener {
    
    final BizBasicFragment activity;
    
    BankCardOcrStarter(BizBasicFragment activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onNetworkReady() {
        // Runs on the thread-pool executor so it is not queued behind other AsyncTasks; the
        // callback reaches the fragment through this starter.
        new WebserviceAsyncTask<BankCardOcrOutputBean>(
                WebserviceAsyncTask.VERSION_CHECK.ALL,
                activity.activity,
                new BankCardOcrCallback(this),
                activity.getString(R.string.ocr_recognizing),
                WebServiceTimeouts.commonTimeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    @Override
    public void onNoNetwork() {
        
    }
    
}
