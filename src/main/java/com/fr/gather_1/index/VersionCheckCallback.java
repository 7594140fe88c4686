/*
 * Runs the app version query in the background, then picks the splash outcome. A failed query, a
 * result with no new version and a rejected result all end in scheduleSplash. Only a newer version
 * shows the update dialog instead, and in that case scheduleSplash is not called.
 */
package com.fr.gather_1.index;

import android.widget.Toast;

import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.util.AppUpdater;
import com.fr.gather_1.global.util.CrashHandler;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class VersionCheckCallback implements WebserviceAsyncTask.TaskCallback<AppVersionOutputBean> {
    final AppUpdater versionChecker;
    final SplashStartCallback outer;

    VersionCheckCallback(SplashStartCallback outer, AppUpdater versionChecker) {
        this.outer = outer;
        this.versionChecker = versionChecker;
    }

    @Override
    public AppVersionOutputBean load() {
        return versionChecker.queryVersion();
    }

    @Override
    public boolean accept(AppVersionOutputBean output) {
        if (output == null) //has timeout or connection error
            outer.splashActivity.scheduleSplash();
        else if (output.isResult()) {
            if (versionChecker.hasNewVersion())
                versionChecker.showUpdateDialog();
            else {

                // An outdated config comes fresh with the next password login, so that login is forced.
                if (versionChecker.isConfigOutdated())
                    outer.splashActivity.settings.setForceLogin(true);
                // Crash logs are uploaded only when no forced login is pending, including one just
                // set above.
                if (!outer.splashActivity.settings.isForceLogin())
                    CrashHandler.getInstance().uploadCrashLogs();
                outer.splashActivity.scheduleSplash();
            }
        } else {
            // A rejected result shows its remark for a long toast duration before the splash
            // continues.
            DialogHelper.showTimedDialog(outer.splashActivity, output.getRemark(), Toast.LENGTH_LONG);
            outer.splashActivity.scheduleSplash();
        }
        return false;
    }
}
