/*
 * Network-check listener for submitting a business. Once the network is ready, it resets the
 * upload state and passes it, with the business id, to outer.executeAction. onNoNetwork is empty
 * and does nothing.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.util.NetworkUtils;

class BizSubmitCallback implements NetworkUtils.NetworkCheckListener {

    final BusinessFragment outer;
    final UploadTaskState bean;
    final String businessId;

    BizSubmitCallback(BusinessFragment outer, UploadTaskState bean, String businessId) {
        this.outer = outer;
        this.bean = bean;
        this.businessId = businessId;
    }

    @Override
    public void onNetworkReady() {
        // 先重置状态再执行
        bean.reset();
        outer.executeAction(bean, businessId);
    }

    @Override
    public void onNoNetwork() {

    }
}
