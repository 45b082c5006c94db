/*
 * Decides whether the code runs in an expected app process: checkAPPInfo reads the current process
 * name from /proc, requires it to equal an appList entry, then confirms through ActivityManager
 * that the process with this pid has that name. Any failure on the way gives false.
 */
package com.belvirex.p2p.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class AppInfo {

    /**
     * A process name must equal an entry exactly, so a name with an added suffix such as ":remote"
     * fails.
     */
    private static final String[] appList = {
            "com.wulianlink.p2pam"
    };

    /**
     * 从 /proc/[pid]/cmdline 读取当前进程名
     */
    private static final String getMyPid() {
        BufferedReader bufReader = null;
        try {
            int pid = android.os.Process.myPid();
            // cmdline holds NUL-terminated argument strings; readLine reads up to a newline, and
            // trim() strips the trailing NUL since its code is below space.
            bufReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = bufReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a read failure; checkAPPInfo treats null like an empty name.
        return null;
    }

    private static final String getProcessName(final Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> rais = mActivityManager.getRunningAppProcesses();
        if (rais == null) {
            return "";
        }
        // Returns the name of the entry with our pid, or an empty string when the service, the
        // list or a match is missing.
        for (ActivityManager.RunningAppProcessInfo ai : rais) {
            if (ai.pid == pid) {
                return ai.processName;
            }
        }
        return "";
    }

    private static final boolean isAppProcess(Context context, String curProcess) {
        for (String s : appList) {
            if (s.equals(curProcess)) {
                String processName = getProcessName(context);
                if (processName.equals(curProcess)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static final boolean checkAPPInfo(final Context context) {
        boolean bRes = true;
        String curProcess = getMyPid();
        if (!TextUtils.isEmpty(curProcess)) {
            bRes = isAppProcess(context, curProcess);
        } else {
            bRes = false;
        }
        return bRes;
    }


}
