package com.fr.gather_1.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.PushBusinessDao;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.lib.comm.entity.PushBusiness;

/**
 * The app's entry for a pushed business: stores the pushed business id for the logged-in user, so
 * that the main screen offers to download it. Nothing is stored when nobody is logged in.
 */
public class PushBusinessReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_BUSINESS = "com.fr.gather_1.hebcs.PUSH_BUSINESS";

    public static final String EXTRA_BUSINESS_ID = "businessId";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtils.isLoggedIn()) {
            return;
        }

        // 同一业务重复推送时只保存一次
        new PushBusinessDao().createIfNotExists(
                new PushBusiness(intent.getStringExtra(EXTRA_BUSINESS_ID), CacheManager.getInstance().getUserInfo().getLoginId()));

        MainActivity ma = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
        if (ma != null) {
            ma.updateDownloadButton();
        }
    }
}
