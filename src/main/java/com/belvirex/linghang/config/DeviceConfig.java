/*
 * Decides which features the app offers for a camera by matching its model string, and resolves
 * the address of the camera's own HTTP server. Most checks use substring matching; notSupportLight
 * and notSupportAutoTrack instead compare whole model names, ignoring case. Every check returns
 * false for null or empty input. The string-based checks either guard first or call
 * equalsIgnoreCase on a constant. For example, "JA-Q3H-T" counts as panoramic and supports voice
 * alarm, but is excluded from area detection and light control.
 */
package com.belvirex.linghang.config;

import android.text.TextUtils;

import com.belvirex.linghang.app.BelvirexApplication;

public class DeviceConfig {

    /**
     * System property that points the requests to the camera's own HTTP server (its hotspot
     * address, HttpURLConfig.DEVICE_SERVER_DOMAIN) somewhere else, e.g. "http://127.0.0.1:8080"
     * for a stand-in. Unset, the camera's address is used.
     */
    public static final String PROPERTY_DEVICE_SERVER = "belvirex.device.server";

    /**
     * Scheme and host (and port) of the camera's HTTP server in AP mode, without a trailing "/".
     */
    public static String getDeviceServerDomain() {
        String configured = System.getProperty(PROPERTY_DEVICE_SERVER);
        // An unset or empty property falls back to the fixed hotspot address.
        return TextUtils.isEmpty(configured) ? HttpURLConfig.DEVICE_SERVER_DOMAIN : configured;
    }

    private static boolean containDevice(String deviceName, String containVal) {
        // Substring match, so any name containing the fragment counts; for example, "JA-S1X" is an
        // S1.
        return deviceName != null && deviceName.contains(containVal);
    }

    //设备型号包含Q5的为Q5
    public static boolean isQ5Device(String deviceName) {
        return containDevice(deviceName, "Q5");
    }

    //设备型号包含S1的为S1
    public static boolean isS1Device(String deviceName) {
        return containDevice(deviceName, "S1");
    }

    //设备型号包含770的为770
    public static boolean is770Device(String deviceName) {
        return containDevice(deviceName, "770");
    }

    //设备型号包含F8E的为F8E
    public static boolean isF8EDevice(String deviceName) {
        return containDevice(deviceName, "F8E");
    }

    //设备型号包含F8Q的为F8Q
    public static boolean isF8QDevice(String deviceName) {
        return containDevice(deviceName, "F8Q");
    }

    //设备型号包含F2E-T的为F2E-T
    public static boolean isF2ETDevice(String deviceName) {
        return containDevice(deviceName, "F2E-T");
    }

    /**
     * 770 ,F8Q,C9Q,C9T,
     * 型号：
     * C9Q JA-C9Q
     * C9T JA-C9T
     * F8Q JA-F8Q
     * JA-770QR
     * JA-Q3H-T
     */
    public static boolean support4Bi3Definition(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        // Substring checks, so "JA-770QR" matches through "770".
        return deviceType.contains("770") || deviceType.contains("F8Q")|| deviceType.contains("C9Q")
                || deviceType.contains("C9T") || deviceType.contains("Q3H-T");
    }

    //支持唤醒功能，单独判断，当前只有S1
    public static boolean supportWakeup(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        return deviceType.contains("S1");
    }

    //全景设备
    public static boolean panoDevice(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        return deviceType.contains("Q5") || deviceType.contains("Q3H-T");
    }

    //不支持灯光功能的设备型号
    public static boolean notSupportLight(String deviceType) {
        // Whole-name match ignoring case: "ja-q5c" matches, but "JA-Q5C-2" does not.
        return "JA-Q5C".equalsIgnoreCase(deviceType) || "JA-A6E".equalsIgnoreCase(deviceType)
                || "JA-A5C".equalsIgnoreCase(deviceType) || "JA-A6C".equalsIgnoreCase(deviceType)
                || "JA-F8E".equalsIgnoreCase(deviceType) || "JA-770QR".equalsIgnoreCase(deviceType)
                || "JA-Q8C".equalsIgnoreCase(deviceType) || "JA-F8Q".equalsIgnoreCase(deviceType)
                || "JA-F2E-T".equalsIgnoreCase(deviceType) || "JA-Q3H-T".equalsIgnoreCase(deviceType);
    }

    //不支持自动追踪的设备型号
    public static boolean notSupportAutoTrack(String deviceType) {
        // The same list as notSupportLight without JA-770QR, so that model gets auto tracking but
        // not light control.
        return "JA-Q5C".equalsIgnoreCase(deviceType) || "JA-A6E".equalsIgnoreCase(deviceType)
                || "JA-A5C".equalsIgnoreCase(deviceType) || "JA-A6C".equalsIgnoreCase(deviceType)
                || "JA-F8E".equalsIgnoreCase(deviceType)
                || "JA-Q8C".equalsIgnoreCase(deviceType) || "JA-F8Q".equalsIgnoreCase(deviceType)
                || "JA-F2E-T".equalsIgnoreCase(deviceType) || "JA-Q3H-T".equalsIgnoreCase(deviceType);
    }

    /**
     * 不支持云报警，云录像
     * true : 不支持云功能
     **/
    public static boolean notSupportCloudFunction(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // The empty check runs before the sTmpEnv check, so while sTmpEnv is set every non-empty
        // type reports cloud support.
        if (BelvirexApplication.sTmpEnv) {
            return false;
        }
        // "A5" and "A6" are bare fragments here, so they cover JA-A5C, JA-A6E and JA-A6C.
        return type.contains("S1") ||type.contains("Q5")||type.contains("A5")||type.contains("A6")||type.contains("Q8")||
                type.contains("F8E")||type.contains("C9E")||type.contains("F2E-T")||type.contains("Q3H-T");
    }

    //不支持云录像，云播放
    public static boolean notSupportCloudFunctionV2(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // True only when the whole value equals NOT_SUPPORT, ignoring case; model names are not
        // matched.
        return "NOT_SUPPORT".equalsIgnoreCase(type);
    }

    //不支持平台功能
    public static boolean notSupportCloudPlatform(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // A6 and Q8 match only as "JA-A6E" and "JA-Q8C", so JA-A6C passes here even though
        // notSupportCloudFunction excludes it.
        return type.contains("S1")||type.contains("Q5")||type.contains("A5")||type.contains("JA-A6E")||type.contains("JA-Q8C")||type.contains("Q3H-T");
    }

    //S1,Q3H-T不支持区域检查功能
    public static final boolean notSupportAreaDetectAlarm(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.contains("S1")||type.contains("Q3H-T");
    }

    //F8Q,F2E-T设备开放白光灯开关，自动灯光模式
    public static final boolean supportWhiteLightModel(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.contains("F8Q") || type.contains("F2E-T");
    }

    //F8E支持黄光灯控制
    public static final boolean supportYellowLightControl(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.contains("F8E");
    }

    //F8Q支持人体侦测功能
    public static final boolean supportHumanDetect(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.contains("F8Q");
    }

    //支持声音报警，警灯开关以及闪灯方式(长闪/交替闪)
    public static boolean supportOptionVoiceAlarm(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return false;
        }
        return deviceType.contains("F8E")|| deviceType.contains("F8Q")|| deviceType.contains("F2E-T") || deviceType.contains("Q3H-T");
    }

    //PIR休眠开关，设备省电开关,S1功能
    public static boolean supportPirAndPowerManage(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Gives the same result as supportWakeup: true exactly when the type contains "S1".
        if (type.contains("S1")) {
            return true;
        }
        return false;
    }
}
