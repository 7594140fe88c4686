/*
 * Network-check listener that calls the activity's finishWithUpload once a network is available
 * and does nothing when there is none.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.global.util.NetworkUtils;

class FinishWithUploadListener implements NetworkUtils.NetworkCheckListener {

    final GatherActivity activity;

    FinishWithUploadListener(GatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkReady() {
        activity.finishWithUpload();
    }

    @Override
    public void onNoNetwork() {
    }
}
