/*
 * Reads device identity values: the Wi-Fi MAC address from WifiManager's connection info, and the
 * model and brand from the platform's Build constants.
 */
package com.fr.gather_1.global.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class DeviceUtils {

    /**
     * 通过WifiManager获取MAC地址
     */
    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null)
            return null;
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
