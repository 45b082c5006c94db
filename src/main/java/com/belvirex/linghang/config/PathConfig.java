/*
 * Builds file locations on external storage: the app root folder, a DCIM screenshot folder, log
 * files and per-device snapshot folders. The static paths are computed once, at class load.
 * Snapshot paths are built on each call from BelvirexApplication.getPhone() and a device id.
 */
package com.belvirex.linghang.config;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.belvirex.linghang.app.BelvirexApplication;

import java.io.File;

public class PathConfig {

    public static String PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "com.example.cameraApp"; // 文件路径

    private static final String TEMP_HEAD = "tempHead";

    private static final String APP_ROOT = "com.example.cameraApp";

    //截图路径
    public static String PATH_SCREENSHOT = Environment.getExternalStoragePublicDirectory(Environment.
            DIRECTORY_DCIM).getAbsolutePath() + File.separator + "CameraApp" + File.separator;

    //错误日志路径
    public static String PATH_ERROR_FILE = PathConfig.PATH_ROOT + File.separator + "log" +
            File.separator + "CameraAppError.log";

    //日志路径
    public static String PATH_LOG_INFO = PathConfig.PATH_ROOT + File.separator + "logCatch" +
            File.separator + "logUtil.log";

    //更新路径
    public static String PATH_APK = PathConfig.PATH_ROOT + File.separator + "apk";

    //录像路径
    public static String PATH_RECORD = PathConfig.PATH_ROOT + File.separator + "account" +
            File.separator + "Record" + File.separator;

    //录像截图路径
    public static String PATH_RECORDIMG = PathConfig.PATH_ROOT + File.separator + "account" +
            File.separator + "RecordImg";

    //设备截图路径
    public static String PATH_TEMPHEAD = PathConfig.PATH_ROOT + File.separator + "account" +
            File.separator + TEMP_HEAD;


    /**
     * Keyed by the phone value, not by the fixed "account" folder that PATH_TEMPHEAD uses.
     */
    public static String getMainSnapshotDevicePath(String deviceId) {
        String path = PATH_ROOT + File.separator + BelvirexApplication.getPhone() + File.separator +
                TEMP_HEAD + File.separator + deviceId;
        return path;
    }

    public static String getMainSnapshotParentPath(String deviceId) {
        String path = getMainSnapshotDevicePath(deviceId) + File.separator + "0";
        return path;
    }

    @NonNull
    public static String getMainSnapshotPath(String deviceId) {
        // Named from the current milliseconds, so two calls within one millisecond give the same
        // path. For device "abc" the path is PATH_ROOT/<phone>/tempHead/abc/0/<millis>.jpg. Only
        // the string is built; no directory is created.
        String timestamp = System.currentTimeMillis() + "";
        String name = timestamp + ".jpg";
        String path = getMainSnapshotParentPath(deviceId) + File.separator + name;
        return path;
    }
}
