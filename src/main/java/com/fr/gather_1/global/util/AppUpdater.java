/*
 * Drives the in-app update flow for a host activity. queryVersion must run first: it stores the
 * server reply in versionOutput, which hasNewVersion, isConfigOutdated and showUpdateDialog read,
 * and on success points WebServiceClient at the returned namespace and WSDL. Accepting the update
 * dialog enqueues the apk with DownloadManager, saves the download id, shows a progress dialog and
 * registers a DownloadCompleteReceiver, which calls installApk once that download succeeds.
 * Download and install failures show an info dialog whose button releases application resources.
 */
package com.fr.gather_1.global.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.fr.gather_1.global.bean.AppVersionInputBean;
import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.model.AppVersionDto;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard;
import com.fr.gather_1.user.LoginActivity;
import com.fr.gather_1.webservice.client.WebServiceClient;

import java.io.File;

/**
 * 应用更新工具类。
 *
 */
public class AppUpdater {

  /**
   * 调用该类的 activity，以此运行某些方法
   */
  Activity activity;
  /**
   * 最近一次版本检查的返回结果，尚未查询时为 null
   */
  private AppVersionOutputBean versionOutput;

  public AppUpdater(Activity activity) {
    this.activity = activity;
  }

  /**
   * 开始安装下载后的 apk
   * <p>
   * 异常时使用弹出框的方式提示并退出应用。
   */
  final boolean installApk() {
    try {
      File downloadedFile = AppUtils.getDownloadApkFile();
      // When no downloaded apk exists at the expected path, false is returned and no dialog is
      // shown.
      if (downloadedFile.exists()) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(downloadedFile), "application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The guard flag is set before the installer is launched, so it stays set even if
        // startActivity throws; the catch then shows the update error dialog and returns false.
        GestureLockGuard.pending = true;
        activity.startActivity(i);

        return true;
      }
    } catch (Exception ex) {
      showErrorDialog(R.string.comm_msg_update_version_err);
    }

    return false;
  }

  /**
   * 如果最近一次检查版本的结果说明有新版本，则返回 true
   */
  public boolean hasNewVersion() {
    // Requires queryVersion to have stored a non-null reply. Segments are compared numerically
    // from the left, so 1.10 counts as newer than 1.9.
    AppVersionDto version = versionOutput.getVersionInfo();
    if (version != null && !TextUtils.isEmpty(version.getAppVersionNo())) {
      String currentVerNoStr = AppUtils.getAppVersion();
      String latestVerNoStr = version.getAppVersionNo();

      String[] curVerNums = currentVerNoStr.split("\\.");
      String[] latestVerNums = latestVerNoStr.split("\\.");
      int loopTimes = Math.min(curVerNums.length, latestVerNums.length);
      for (int i = 0; i < loopTimes; i++) {
        // Each segment must be a plain integer; a part such as 2a throws NumberFormatException.
        int curVerNum = Integer.valueOf(curVerNums[i]).intValue();
        int latestVerNum = Integer.valueOf(latestVerNums[i]).intValue();
        if (curVerNum > latestVerNum) {
          return false;
        } else if (curVerNum < latestVerNum) {
          return true;
        }
      }
      // With an equal shared prefix, extra latest segments count only if non-zero: current 1.2
      // against latest 1.2.1 gives true, against 1.2.0 gives false, and current 1.2.1 against
      // latest 1.2 gives false.
      for (int i = loopTimes; i < latestVerNums.length; i++) {
        if (Integer.valueOf(latestVerNums[i]).intValue() > 0) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * 如果最近一次检查版本的结果说明本地用户配置不是最新的，则返回 true
   */
  public boolean isConfigOutdated() {
    // Any difference from the stored config version counts as outdated, including when nothing is
    // stored locally; an empty or missing server value yields false.
    AppVersionDto version = versionOutput.getVersionInfo();
    if (version != null && !TextUtils.isEmpty(version.getConfigVersionNo())) {
      String currentConfigNo = PreferenceStore.getInstance().getConfigVersion();
      String latestConfigNo = version.getConfigVersionNo();
      return !TextUtils.equals(currentConfigNo, latestConfigNo);
    }
    return false;
  }

  /**
   * 查询最新版本信息，查询成功时更新 web service 的命名空间和地址
   */
  public AppVersionOutputBean queryVersion() {
    AppVersionInputBean input = new AppVersionInputBean();
    input.setAppKey(AssetProperties.getAppKey());
    // The reply is kept even when null or unsuccessful, so the later checks read whatever the last
    // query returned.
    versionOutput = new AppVersionApi().checkAppVersion(input);
    if (versionOutput != null && versionOutput.isResult()) {
      AppVersionDto versionInfo = versionOutput.getVersionInfo();
      if (versionInfo != null) {
        // The shared web service client is redirected to the returned namespace and WSDL address
        // only for a successful reply that carries version info.
        WebServiceClient client = WebServiceClient.getInstance();
        client.setSecondaryNameSpace(versionInfo.getAppNamespace());
        client.setSecondaryEndPoint(versionInfo.getAppWsdl());
      }
    }

    return versionOutput;
  }

  /**
   * 显示更新应用的对话框
   */
  public void showUpdateDialog() {
    DialogHelper.showConfirmDialog(activity,
        null, activity.getString(R.string.comm_confirm_update_app),
        activity.getString(R.string.comm_btn_update_now), (dialog, which) -> {
          // An empty download path starts no download.
          String appDownloadPath = versionOutput.getVersionInfo().getAppDownloadPath();
          if (!TextUtils.isEmpty(appDownloadPath)) {
            downloadApk(appDownloadPath);
          }
        }, activity.getString(R.string.comm_btn_exit_app), (dialog, which) -> {
          // Choosing to exit releases application resources instead of updating.
          MyApplication.releaseResources();
        });
  }

  /**
   * 显示更新用户配置的对话框
   */
  public void showConfigUpdateDialog() {
    DialogHelper.showConfirmDialog(activity,
        null, activity.getString(R.string.comm_confirm_update_config),
        activity.getString(R.string.comm_btn_login_now), (dialog, which) -> {
          Intent intent = new Intent(activity, LoginActivity.class);
          // The login screen receives a fromUpdateConfig flag; the later button is given no
          // listener.
          intent.putExtra("fromUpdateConfig", true);
          activity.startActivity(intent);
        },
        activity.getString(R.string.comm_btn_say_later), null);
  }

  /**
   * 下载最新应用
   * <p>
   * 异常时使用弹出框的方式提示并退出应用。
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  private void downloadApk(String downloadPath) {
    try {
      DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
      // Without a DownloadManager the method returns with no dialog and no listener.
      if (downloadManager == null) {
        return;
      }
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadPath));
      File downloadingFile = AppUtils.getDownloadApkFile();
      // Any earlier apk at the destination is deleted first, so the download writes to the same
      // file that installApk later opens.
      downloadingFile.delete();
      request.setDestinationUri(Uri.fromFile(downloadingFile));

      // 将下载请求加入下载队列，并获得下载 id，用于判断是否下载成功
      long downloadId = downloadManager.enqueue(request);
      // The id is saved and also handed to the receiver, which skips installation for completions
      // of other downloads.
      PreferenceStore.getInstance().setDownloadId(downloadId);
      // 注册下载监听器
      listenDownload(downloadId);
    } catch (Exception ex) {
      showErrorDialog(R.string.comm_msg_download_latest_version_err);
    }
  }

  /**
   * 注册下载的监听器
   *
   * @param downloadId 下载 id
   */
  private void listenDownload(long downloadId) {
    // The progress dialog stays open until DownloadCompleteReceiver dismisses it on a completion
    // broadcast.
    DialogHelper.getInstance().showDialog(activity, R.string.comm_msg_downloading_latest_version);
    activity.registerReceiver(new DownloadCompleteReceiver(this, downloadId), new IntentFilter(
        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
  }

  /**
   * Shared failure path: an info dialog whose button releases application resources.
   */
  private void showErrorDialog(int msgResId) {
    DialogHelper.showInfoDialog(activity,
        null, activity.getString(msgResId),
        null, (dialog, which) -> {
          MyApplication.releaseResources();
        });
  }
}
