package com.fr.gather_1.global.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 进程相关工具类
 */
public class ProcessUtils {

    /**
     * Returns the name of the process with the given id (e.g. "com.fr.gather_1.hebcs" or
     * "com.fr.gather_1.hebcs:push"), or null when it cannot be read.
     */
    public static String getProcessName(Context context, int pid) {
        // From Android 9 the own process name is known without asking the system.
        if (pid == Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return readCmdline(pid);
    }

    // /proc/<pid>/cmdline holds the process name, ended by a NUL character.
    private static String readCmdline(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int end = line.indexOf('\0');
            String name = (end >= 0 ? line.substring(0, end) : line).trim();
            return name.length() > 0 ? name : null;
        } catch (IOException e) {
            return null;
        }
    }
}
