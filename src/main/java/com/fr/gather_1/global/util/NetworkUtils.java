/*
 * Reports connectivity through ConnectivityManager as -1 for none, 0 for connected but not Wi-Fi
 * when Wi-Fi is required, or 1, and can show a timed no-network dialog. checkNetwork maps that
 * state to NetworkCheckListener callbacks and asks for confirmation before using a non-Wi-Fi
 * connection. getMacAddress formats the wlan0 hardware address.
 */
package com.fr.gather_1.global.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 网络检查工具类。
 *
 */
public class NetworkUtils {

  /**
   *
   * <p>
   * 检查网络连接状态：从来没有连接过 、手机网络连接 、wifi连接 的状态。<br>
   *
   * @param context the context.
   * @return -1：无网络连接；1：有网络连接
   */
  public static int getNetworkState(Context context) {
    // Wi-Fi is not required and no dialog is shown, so only -1 or 1 can come back.
    return getNetworkState(context, false, false);
  }

  /**
   *
   * <p>
   * 检查网络连接状态：从来没有连接过 、手机网络连接 、wifi连接 的状态。<br>
   *
   * @param context     the context.
   * @param requireWifi 为true时，非wifi连接返回0
   * @param verbose     无网络连接时是否提示
   * @return -1：无网络连接；0：非wifi连接；1：有网络连接
   */
  public static int getNetworkState(Context context, boolean requireWifi, boolean verbose) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      if (verbose) {
        DialogHelper.showTimedDialogRes(context, R.string.comm_msg_network_unconnected, Toast.LENGTH_LONG);
      }
      return -1;
    }

    NetworkInfo info = cm.getActiveNetworkInfo();
    // 有网络链接
    if (info != null && info.isConnected()) {
      // Wi-Fi always counts as ready; other connected types return 0 only when requireWifi is set.
      if (info.getType() == ConnectivityManager.TYPE_WIFI || !requireWifi) {
        return 1;
      } else {
        return 0;
      }
    }

    if (verbose) {
      DialogHelper.showTimedDialogRes(context, R.string.comm_msg_network_unconnected, Toast.LENGTH_LONG);
    }
    return -1;
  }

  /**
   * Check network.
   *
   * @param ctx          the ctx.
   * @param isAutoToWifi the is auto to wifi.
   * @param listener     the listener.
   */
  public static void checkNetwork(final Activity ctx, final boolean isAutoToWifi,
                                  final NetworkCheckListener listener) {
    // This overload shows the no-network dialog.
    checkNetwork(ctx, isAutoToWifi, listener, true);
  }

  public static void checkNetwork(final Activity ctx, final boolean isAutoToWifi,
                                  final NetworkCheckListener listener, boolean verbose) {

    // isAutoToWifi is passed on as requireWifi.
    int netState = getNetworkState(ctx, isAutoToWifi, verbose);
    if (netState == 1) {
      listener.onNetworkReady();
    } else if (netState == 0) {
      // Only the positive button continues to onNetworkReady; declining calls neither callback.
      DialogHelper.showConfirmDialog(ctx, null,
          ctx.getString(R.string.comm_msg_alert_not_wifi),
          null,
          (di, i) -> listener.onNetworkReady(),
          null, null);
    } else {
      // With verbose set, the no-network dialog has already been shown by getNetworkState before
      // this callback.
      listener.onNoNetwork();
    }
  }

  /**
   * 获得终端的MAC地址
   */
  public static String getMacAddress() {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all) {
        // Only the interface named wlan0 is used; without one, an empty string is returned.
        if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

        byte[] macBytes = nif.getHardwareAddress();
        if (macBytes == null) {
          // A null hardware address returns an empty string without looking at further interfaces.
          return "";
        }

        StringBuilder res1 = new StringBuilder();
        for (byte b : macBytes) {
          // %02X prints a byte's unsigned two-digit value, so (byte) -1 gives FF; after the
          // trailing colon is trimmed, bytes 10 and -1 yield 0A:FF.
          res1.append(String.format("%02X:", b));
        }

        if (res1.length() > 0) {
          res1.deleteCharAt(res1.length() - 1);
        }
        return res1.toString();
      }
    } catch (Exception ex) {
      AppLog.logError("NetworkUtils.getMacAddress()", ex);
    }
    return "";
  }

  /**
   * 判断是否连接网络的接口。
   */
  public interface NetworkCheckListener {

    /**
     * 有可用网络的回调方法。
     */
    void onNetworkReady();

    /**
     * 无网络的回调方法。
     */
    void onNoNetwork();
  }
}
