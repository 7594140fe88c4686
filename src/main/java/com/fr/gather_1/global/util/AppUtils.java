/*
 * Static helpers used across the app: fixed build flags, login state taken from the CacheManager
 * singleton, a lazily cached screen size, runtime permission checks, the APK download target, the
 * phone number and keyboard hiding. isLoggedIn, checkLoginOrPrompt and logout each decide from
 * whether CacheManager holds user info. checkLoginOrPrompt offers a login screen when that info is
 * absent, and logout clears it along with the stored password rule info. Screen width and height
 * are filled together by one private loader, so reading either one caches both.
 */
package com.fr.gather_1.global.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.user.LoginActivity;

import java.io.File;

public class AppUtils {
    /**
     * Zero means the size has not been loaded yet. If no WindowManager is available, both values
     * stay zero and the load is tried again on the next call.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Runtime permissions checked together by hasAllPermissions. Adding an entry here makes that
     * check require it as well.
     */
    public static final String[] PERMISSIONS = {
            // 公共
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,

            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Fixed build constants. Each one returns the same value on every call, so callers branch on a
     * build setting, not on anything detected at runtime.
     */
    public static String getAppVersion() {
        return "1.9.6.36401";
    }

    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isTestServer() {
        return false;
    }

    public static boolean isTabletMode() {
        return false;
    }

    /**
     * Build flag of the Changan variant; this build is the hebcs one.
     */
    public static boolean isChanganVersion() {
        return false;
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isReleaseChannel() {
        return true;
    }

    /**
     * Logged-in means only that CacheManager currently holds a non-null user info object.
     */
    public static boolean isLoggedIn() {
        return CacheManager.getInstance().getUserInfo() != null;
    }

    /**
     * Triggers the shared load when the height is still zero. The width is cached by the same
     * call.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            loadScreenSize(context);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            loadScreenSize(context);
        }
        return screenWidth;
    }

    /**
     * Does nothing when no user is cached. Otherwise it clears the cached login first and then the
     * password rule info kept in PreferenceStore.
     */
    public static void logout(Context context) {
        CacheManager cacheManager = CacheManager.getInstance();
        if (cacheManager.getUserInfo() == null) {
            return;
        }
        cacheManager.logout();
        PreferenceStore.getInstance().clearPasswordRuleInfo();
    }

    private static void loadScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        Point winSize = new Point();
        wm.getDefaultDisplay().getSize(winSize);
        screenWidth = winSize.x;
        screenHeight = winSize.y;
    }

    /**
     * Returns false right after showing the dialog and does not wait for the user's answer. Only
     * the positive button opens LoginActivity, so the caller should stop its own action when this
     * returns false.
     */
    public static boolean checkLoginOrPrompt(Activity activity) {
        if (isLoggedIn()) {
            return true;
        }
        DialogHelper.showConfirmDialog(activity, (CharSequence) null, activity.getString(R.string.comm_confirm_login),
                null, (dialog, which) -> {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }, null, null);
        return false;
    }

    /**
     * Target file in the public Downloads directory. The directory is created when it is missing,
     * and the file name is fixed, so each download writes to the same path.
     */
    public static File getDownloadApkFile() {
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName = "YCGather_hebcs.apk";
        return new File(fileDir, fileName);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber() {
        // Returns an empty string when the telephony service is missing or the line number is
        // null, so callers never receive null.
        TelephonyManager mTelephonyMgr = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE); //获取系统服务
        if (mTelephonyMgr == null) return "";
        return TextFormatUtils.toSafeString(mTelephonyMgr.getLine1Number()); //获取本机号码
    }

    /**
     * Stops at the first permission that is not granted. An app holding all of PERMISSIONS gets
     * true.
     */
    public static boolean hasAllPermissions(Context context) {
        for (String p : AppUtils.PERMISSIONS) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Falls back to a new View when the activity has nothing focused, so there is always a view
     * whose window token can be passed.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm.isActive()) {
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True only in the release channel and only when the flag is exactly "1". A null flag becomes
     * "" and gives false.
     */
    public static boolean isFlagEnabled(String flag) {
        return isReleaseChannel() && "1".equals(StringUtils.nullToEmpty(flag));
    }
}
