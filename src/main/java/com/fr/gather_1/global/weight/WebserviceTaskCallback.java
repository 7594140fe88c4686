/*
 * Connects a WebserviceAsyncTask to the spinner's WebserviceCallback. load passes the fetch on to
 * that callback. accept passes a result on only when it is an AppWebServiceOutBean marked as
 * successful.
 */
package com.fr.gather_1.global.weight;

import android.text.TextUtils;

import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class WebserviceTaskCallback implements WebserviceAsyncTask.TaskCallback {

    private final LoadingSpinnerCallback callback;

    WebserviceTaskCallback(LoadingSpinnerCallback callback) {
        this.callback = callback;
    }

//    第一个，执行网络操作，拿到网络数据集合
    @Override
    public Object load() {
        return callback.spinner.callWebserviceProcess.load();
    }

//    第二个，执行网络回调，执行成功后执行的回调
    @Override
    public boolean accept(Object object) {
        if (object == null) {
            return false;
        }

        // load must return an AppWebServiceOutBean or a subtype, because the result is cast here.
        AppWebServiceOutBean appWebServiceOutBean = (AppWebServiceOutBean) object;

        if (appWebServiceOutBean.isResult()){
            return callback.spinner.callWebserviceProcess.accept(object);

        } else {
            // Only result code 205 shows a message dialog; every other failure returns false with
            // nothing shown.
            if (TextUtils.equals("205", appWebServiceOutBean.getResultCode())) {
                DialogHelper.getInstance().showMessageResult(callback.spinner.activity, appWebServiceOutBean);
            }
            return false;
        }
    }
}
