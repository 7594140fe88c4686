/*
 * Runs a single AMap location fix and returns it as JSON through a callback. The eager singleton
 * needs initClient before initLocationListener and before any request, because both use the client
 * it creates. checkAndLocate reads the location mode from config: values other than "0" or "1"
 * return null at once, and otherwise it asks the user to turn on Wi-Fi when it is off or not
 * connected, then calls requestLocation. requestLocation shows a cancellable progress dialog,
 * stores the callback and the context, and starts locating. The listener delivers a gcj02 JSON
 * result or an error, which depends on the mode.
 */
package com.fr.gather_1.global.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.gather.model.LocationBean;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class LocationHelper {
    /**
     * "1" shows location errors to the user in a dialog; any other value reports them as a null
     * result through the callback.
     */
    private String locationMode;
    private AMapLocationClient locationClient;
    /**
     * Callback for the request in progress. It is cleared after a result and on cancel, so a late
     * fix is not delivered.
     */
    private LocationCallback callback;
    private AMapLocationListener locationListener;
    private WeakReference<Context> contextRef;

    public interface LocationCallback {
        void onLocationResult(String locJson);
    }

    private static LocationHelper instance = new LocationHelper();

    private LocationHelper() {
        this.locationMode = CacheManager.getInstance().getConfigCache().getConfigValue("00060");
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void initLocationListener() {
        // Stops the client and closes the progress dialog before anything else. Error code 0 is
        // the only path that builds a result, and every other code is routed to showLocationError
        // with a matching message.
        locationListener = location -> {
            locationClient.stopLocation();
            DialogHelper.getInstance().dismissDialog();
            if (location != null) {
                switch (location.getErrorCode()) {
                    case 0:
                        LocationBean bean = new LocationBean();
                        bean.setLng(location.getLongitude());
                        bean.setLat(location.getLatitude());
                        bean.setCoordtype("gcj02");
                        String locJson = new Gson().toJson(bean);
                        AppLog.logDebug("高德定位JSON：" + locJson);
                        callback.onLocationResult(locJson);
                        break;
                    case 2: {
                        showLocationError(R.string.amap_location_failure_wifi_info);
                        break;
                    }
                    case 4: {
                        showLocationError(R.string.amap_location_failure_connection);
                        break;
                    }
                    case 5: {
                        showLocationError(R.string.amap_location_failure_parser);
                        break;
                    }
                    case 8: {
                        showLocationError(R.string.amap_location_unknown, location.getLocationDetail());
                        break;
                    }
                    case 12: {
                        showLocationError(R.string.amap_location_failure_location_permission);
                        break;
                    }
                    case 11: {
                        showLocationError(R.string.amap_location_failure_cell);
                        break;
                    }
                    case 6: {
                        showLocationError(R.string.amap_location_failure_location, location.getLocationDetail());
                        break;
                    }
                    default: {
                        showLocationError(R.string.amap_location_failure_other, location.getErrorCode(), location.getErrorInfo(), location.getLocationDetail());
                        break;
                    }
                }
            } else {
                showLocationError(R.string.amap_location_failure_loc_null);
            }
            // Cleared after showLocationError, which may still need the callback to report null.
            callback = null;
        };
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Unregisters the listener and drops the context. The client itself is kept, so a new request
     * needs the listener to be registered again first.
     */
    public void release() {
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        if (contextRef != null) {
            contextRef.clear();
        }
        contextRef = null;
    }

    /**
     * One-shot, battery-saving fix with a 15-second HTTP timeout and no address lookup.
     * setOnceLocationLatest asks for the most recent fix instead of the first one.
     */
    public void initClient(Context context) {
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为省电模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 仅获取一次定位
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        // 不需要地址信息
        option.setNeedAddress(false);
        option.setWifiScan(true);
        // 15秒超时
        option.setHttpTimeOut(15 * 1000);
        locationClient.setLocationOption(option);
    }

    public void checkAndLocate(Context context, LocationCallback callback) {
        // The mode is read again on each call, so a config change applies without rebuilding the
        // singleton.
        locationMode = CacheManager.getInstance().getConfigCache().getConfigValue("00060");
        String curLocationMode = StringUtils.nullToEmpty(locationMode);
        switch (curLocationMode) {
            default: {
                callback.onLocationResult(null);
                return;
            }
            case "1":
            case "0": {
                break;
            }
        }

        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Counts as connected only when Wi-Fi is enabled and NetworkUtils.getNetworkState returns
        // 1.
        boolean wifiConnected = wifiMan != null
                && wifiMan.isWifiEnabled()
                && NetworkUtils.getNetworkState(context) == 1;
        if (wifiConnected) {
            requestLocation(context, callback);
        } else {
            DialogHelper.showConfirmDialog(context, (CharSequence) null,
                    context.getString(R.string.location_open_wifi),
                    context.getString(R.string.comm_btn_go_to_settings), (dialog, which) -> {
                        Intent wifiConnectIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        wifiConnectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Set before leaving for system settings. The settings button starts no
                        // location request, so the callback is not called on that path.
                        GestureLockGuard.pending = true;
                        context.startActivity(wifiConnectIntent);
                    }, context.getString(R.string.comm_btn_skip), (dialog, which) -> {
                        // Skipping goes ahead and locates without Wi-Fi.
                        requestLocation(context, callback);
                    });
        }
    }

    public void requestLocation(Context context, LocationCallback callback) {
        contextRef = new WeakReference<>(context);
        // If the user cancels the progress dialog, the callback is cleared and the client is
        // stopped, so no result arrives later.
        DialogHelper.getInstance().showDialogWithCallback(context, R.string.location_fetching, () -> {
            this.callback = null;
            // 当获取中被取消时也一定要取消定位
            locationClient.stopLocation();
        });
        this.callback = callback;
        locationClient.startLocation();
    }

    /**
     * Uses the context stored by requestLocation, so it only works after a request has been made.
     */
    private void showLocationError(int errTipResId, Object... formatArgs) {
        Context context = contextRef.get();
        if ("1".equals(locationMode)) {
            DialogHelper.showInfoDialog(context, null,
                    context.getString(errTipResId, formatArgs));
        } else {
            callback.onLocationResult(null);
        }
    }
}
