/*
 * Turns uncaught exceptions into plain-text crash reports and later uploads them to OSS. init must
 * run first: it chooses an external log directory when storage is mounted, always sets an internal
 * one, and installs this singleton as the default handler while keeping the previous handler. On a
 * crash, handleException rebuilds the report from package, device, app and stack-trace sections,
 * and writeReportFile saves it as a .txt file; the previous handler still runs afterwards.
 * uploadCrashLogs, when a user is logged in, collects .txt files from both directories and uploads
 * each one, and CrashUploadCallback deletes a file once its upload succeeds.
 */
package com.fr.gather_1.global.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.fr.gather_1.global.oss.OssClientHolder;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.index.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    /**
     * Report text for the current crash. handleException replaces it, so the append helpers may
     * only run after that.
     */
    private StringBuilder report;
    private static CrashHandler INSTANCE;
    /**
     * Handler that was installed before init. It is called after this one so the platform's own
     * crash handling still happens.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Set only when external storage was mounted at init. When null, reports go to internalLogDir.
     */
    private File logDir;
    private File internalLogDir;

    private CrashHandler() {
    }

    /**
     * Lazy singleton with no synchronization. It is expected to be first called from one place,
     * such as application startup.
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }

        return INSTANCE;
    }

    /**
     * Pair of key value string
     * key=value\n
     */
    private void appendKeyValue(String key, String value) {
        report.append(key).append("=").append(value).append("\n");
    }

    /**
     * Section
     * #################### section ####################
     */
    private void appendSection(String section) {
        // Adds a blank line only between sections, so the report does not begin with an empty
        // line.
        if (report.length() > 0)
            report.append("\n");

        report.append("#################### ").append(section).append(" ####################").append("\n");
    }

    /**
     * Stack trace of throwable
     */
    private void appendStackTrace(Throwable throwable) {
        StringWriter stacktrace = new StringWriter();
        PrintWriter pw = new PrintWriter(stacktrace);
        throwable.printStackTrace(pw);
        // Prints each cause on its own as well as the top-level trace, so every exception in the
        // cause chain appears in the report.
        for (Throwable thr = throwable.getCause(); thr != null; thr = thr.getCause()) {
            thr.printStackTrace(pw);
        }

        pw.flush();
        pw.close();
        appendSection("Stack Trace");
        report.append(stacktrace.toString());
    }

    /**
     * Device infomation
     */
    private void appendDeviceInfo() {
        appendSection("Device Info");

        // Reads every static field of Build by reflection. A field whose read fails, or whose
        // value is null, is logged and skipped, and the rest are still written.
        Class<?> build = Build.class;
        Field[] fields = build.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                appendKeyValue(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(TAG, "Error while collecting device info", e);
            }
        }

        // Android version fields live on the nested Build.VERSION class, which the reflection loop
        // above does not cover, so they are added here.
        appendKeyValue("VER_SDK_INT", "" + Build.VERSION.SDK_INT);
        appendKeyValue("VER_RELEASE", Build.VERSION.RELEASE);
    }

    /**
     * 增加app内部部分信息
     */
    private void appendAppInfo() {
        appendSection("App Info");
        appendKeyValue("configVersion", PreferenceStore.getInstance().getConfigVersion());
    }

    /**
     * Package infomation
     */
    private void appendPackageInfo() {
        appendSection("Package Info");
        //获取当前程序版本信息，并写入到日志文件中
        appendKeyValue("packageName", "com.fr.gather_1.hebcs");
        // Package name and version are written as fixed strings, not read from the package
        // manager.
        appendKeyValue("versionCode", "1");
        appendKeyValue("versionName", "1.9.6.36401");
    }

    /**
     * Write report file, the name of this file is output
     */
    private String writeReportFile() {
        try {
            // Report file name
            Date date = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.SIMPLIFIED_CHINESE);
            // Name format a-hebcs-loginId-yyyyMMdd-HHmmss-millis.txt, with notLogin when no login
            // id is stored. buildRemotePath depends on the second dash-separated part of this
            // name.
            String fileName = "a-hebcs-" + PreferenceStore.getInstance().getPrefs().getString("u_loginId", "notLogin")
                    + "-" + df.format(date) + "-" + date.getTime() + ".txt";

            File destDir;
            if (this.logDir != null)
                destDir = logDir;
            else
                destDir = internalLogDir;
            // Returns null when the directory cannot be created. Any exception while writing is
            // logged and also gives null, so a failed write never throws inside the crash handler.
            if (!destDir.exists() && !destDir.mkdirs()) {
                return null;
            }

            File reportFile = new File(destDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(reportFile)) {
                fos.write(report.toString().getBytes());
                fos.flush();
            }
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "Error while writing report file", e);
        }

        return null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before resources are released and before the previous handler
        // runs, because that handler usually ends the process.
        handleException(ex);
        MyApplication.releaseResources();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 初始化日志目录，并注册为默认的未捕获异常处理器
     */
    public void init(Context context) {
        // External reports go under the storage root at YCGather_hebcs/files/log/crash. The
        // internal path below is always set, so a directory exists to fall back to.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String sdBasePath = Environment.getExternalStorageDirectory().getPath();
            logDir = new File(sdBasePath + "/YCGather_hebcs/files/log/crash");
        }

        // 应用内部目录
        String basePath = context.getFilesDir().getPath();
        internalLogDir = new File(basePath + "/log/crash");

        // 记录默认的未捕获异常处理器
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置新的未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Returns false and writes nothing for a null throwable. Otherwise it returns true even when
     * the file write failed.
     */
    public boolean handleException(Throwable ex) {
        if (ex == null) {
            Log.w(TAG, "handleException — ex==null");
            return false;
        }

        // Initialize
        this.report = new StringBuilder();
        appendPackageInfo();
        appendDeviceInfo();
        appendAppInfo();
        appendStackTrace(ex);

        // Write report file
        writeReportFile();

        return true;
    }

    /**
     * 扫描日志目录下的全部崩溃日志文件并上传到OSS
     */
    public void uploadCrashLogs() {
        // Uploading needs a logged-in user; without one the files stay on disk for a later call.
        if (!AppUtils.isLoggedIn()) {
            Log.d(TAG, "当前处于未登录状态，无法发送崩溃日志文件");
            return;
        }
        List<File> logList = collectLogFiles();
        if (logList.isEmpty()) {
            Log.d(TAG, "没有需要上传的崩溃日志文件");
            return;
        }
        // Each upload is started on a new worker thread. Looper.prepare gives that thread a
        // message queue before the OSS calls, and Looper.loop then blocks, which keeps the thread
        // alive to run queued work.
        OssClientHolder.requestOssService(null, ((service, bucketName) -> new Thread(() -> {
            Looper.prepare();

            for (File f : logList) {
                OSSFile ossFile = service.getOssFile(bucketName, buildRemotePath(f.getName()));
                ossFile.enableUploadCheckMd5sum();
                try {
                    ossFile.setUploadFilePath(f.getAbsolutePath(), "text/plain");
                    // A missing file is logged and skipped, and the loop continues with the other
                    // files.
                    ossFile.uploadInBackground(new CrashUploadCallback(this, f));
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "崩溃日志不存在，无法上传 : " + f.getAbsolutePath(), e);
                }
            }
            Looper.loop();
        }).start()));
    }

    /**
     * Collects .txt regular files from the external directory when it exists, then from the
     * internal one. The internal directory is read without a null check, so init must have run.
     */
    private List<File> collectLogFiles() {
        List<File> rv = new ArrayList<>();

        // 外部存储目录
        if (logDir != null && logDir.exists() && logDir.isDirectory()) {
            File[] files = logDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getPath().endsWith(".txt")) {
                        rv.add(f);
                    }
                }
            }
        }

        // 内部存储目录
        if (internalLogDir.exists() && internalLogDir.isDirectory()) {
            File[] files = internalLogDir.listFiles();
            if (files == null) return rv;

            for (File f : files) {
                if (f.isFile() && f.getPath().endsWith(".txt")) {
                    rv.add(f);
                }
            }
        }

        return rv;
    }

    /**
     * Example: a-hebcs-notLogin-<date>-<time>-<millis>.txt splits on "-" with part 1 = hebcs,
     * giving crashLog/android/hebcs/a-hebcs-notLogin-….txt. A dash inside the login id does not
     * change part 1.
     */
    private String buildRemotePath(String uploadFileName) {
        // a-hebcs-loginName-yyyyMMdd-HHmmss-unixTime.txt
        StringBuilder rv = new StringBuilder("crashLog/android/");

        // 以文件名中的第二段作为目录
        rv.append(uploadFileName.split("-")[1]);

        // 路径分隔符必填
        rv.append("/").append(uploadFileName);

        return rv.toString();
    }


}
