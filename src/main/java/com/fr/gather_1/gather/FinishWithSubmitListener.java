/*
 * Network-check listener that calls the activity's finishWithSubmit once a network is available
 * and does nothing when there is none.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.global.util.NetworkUtils;

class FinishWithSubmitListener implements NetworkUtils.NetworkCheckListener {

    final GatherActivity activity;

    FinishWithSubmitListener(GatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkReady() {
        activity.finishWithSubmit();
    }

    @Override
    public void onNoNetwork() {
    }
}
