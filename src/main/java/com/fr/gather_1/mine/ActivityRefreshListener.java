/*
 * Network-check listener for MineFragment: once the network is available it asks the fragment to
 * upload its local database, and with no network it does nothing.
 */
package com.fr.gather_1.mine;

import com.fr.gather_1.global.util.NetworkUtils;

class ActivityRefreshListener implements NetworkUtils.NetworkCheckListener {

    final MineFragment activity;

    ActivityRefreshListener(MineFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkReady() {
        activity.uploadLocalDb();
    }

    @Override
    public void onNoNetwork() {
    }
}
