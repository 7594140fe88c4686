/*
 * Listens for DownloadManager completion broadcasts for one download id. When that download has
 * finished successfully, it asks its AppUpdater to install the apk. It then dismisses the progress
 * dialog whenever the updater has an activity, whichever download completed.
 */
package com.fr.gather_1.global.util;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.fr.gather_1.global.weight.DialogHelper;

class DownloadCompleteReceiver extends BroadcastReceiver {
  final AppUpdater updater;

  final long downloadId;

  DownloadCompleteReceiver(AppUpdater updater, long downloadId) {
    this.updater = updater;
    this.downloadId = downloadId;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public void onReceive(Context context, Intent intent) {
    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
      // 如果接收到的是该 apk 的下载完成动作，则安装该 apk
      if (downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)) {
        DownloadManager.Query downloadQuery = new DownloadManager.Query();
        downloadQuery.setFilterById(downloadId);
        DownloadManager manager = (DownloadManager) context
          .getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
          return;
        }
        Cursor query = manager.query(downloadQuery);
        if (query != null) {
          // Installation runs only when a row exists and its status is STATUS_SUCCESSFUL; for any
          // other status the cursor is just closed.
          if (query.moveToFirst() && query.getInt(query.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
            updater.installApk();
          }
          query.close();
        }

      }
    }
    if (updater.activity != null) {
      DialogHelper.getInstance().dismissDialog();
    }
  }
}
