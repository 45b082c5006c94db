/*
 * Static helpers that read process, device and app-version details: the process name from /proc,
 * the maker and model from Build, and the version code and name from the PackageManager through
 * BelvirexApplication's stored context. getMailTitle joins the version name, maker, Android
 * release and model with a local timestamp into one underscore-separated subject line for
 * crash-report mail. The version lookups need BelvirexApplication's context, which its onCreate
 * sets. Failures are printed and returned as null or an empty string instead of being thrown.
 */
package com.belvirex.linghang.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtil {

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param pid 进程的id
     * @return 返回进程的名字
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The cmdline file holds the process's NUL-separated command line; readLine reads up
            // to a line break, and trim then strips trailing NUL padding because trim drops every
            // character at or below U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty Build value becomes an empty string, so callers never get null.
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }
        return manufacturer;
    }

    public static String getPhoneModel() {
        String model = Build.MODEL;
        // Same null-to-empty rule as getManufacturer.
        if (TextUtils.isEmpty(model)) {
            model = "";
        }
        return model;
    }

    /**
     * 获取当前app的版本号
     */
    public static String getAppVersionCode() {
        String versionCode = "";
        PackageManager packageManager = BelvirexApplication.sAppContext.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo info = packageManager.getPackageInfo(BelvirexApplication.sAppContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    // Appending the int to the empty string turns it into text, e.g. 12 becomes
                    // "12"; if the lookup throws, the result stays empty.
                    versionCode += info.versionCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode.trim();
    }

    /**
     * 获取当前app的版本名字
     */
    public static String getAppVersionName() {
        try {
            PackageInfo pinfo = BelvirexApplication.getAppContext().getPackageManager().getPackageInfo(BelvirexApplication.getAppContext().getPackageName(),
                    0);
            return pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //系统集成后，错误日志邮件主题里的内容字符串格式定义
    public static String getMailTitle() {


        // Fields are joined with underscores in a fixed order and end with the time as yyyy-MM-dd
        // HH:mm:ss; the raw Build values are used here, not the empty-guarded getters, so a null
        // maker or model appears as "null".
        StringBuilder mailTitle = new StringBuilder();
        String appVersion = AppUtil.getAppVersionName();
        String manufacturer = Build.MANUFACTURER;
        String systemVersion = AppUtil.getSystemVersion();
        String phoneType = Build.MODEL;
        // 本地时间
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String currTm = formatter.format(new Date());
        mailTitle.append("示例科技错误报告_");

        mailTitle.append("App版本：" + appVersion + "_");
        mailTitle.append("厂商：" + manufacturer + "_");
        mailTitle.append("Android版本：" + systemVersion + "_");
        mailTitle.append("手机型号：" + phoneType + "_");
        mailTitle.append("时间：" + currTm);


        LogUtil.e("dev TITLE = " + mailTitle.toString());
        return mailTitle.toString();
    }

    public static void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each reflective step has its own try, so a failure in the first block does not stop
            // this one.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets mHiddenApiWarningShown to true on the current ActivityThread, so the platform
            // treats its hidden-API warning as already shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
