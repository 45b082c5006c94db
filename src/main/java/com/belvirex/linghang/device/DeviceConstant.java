/*
 * Holds shared constants for device handling: status string values, property keys, model
 * identifiers, notification values and login defaults.
 */
package com.belvirex.linghang.device;

public class DeviceConstant {

    public static final String DEVICE_NAME = "小慧智能";

    /**
     * Binding state is stored as the strings true and false rather than as booleans, so compare it
     * with equals.
     */
    public static final String DEVICE_BIND = "true";
    public static final String DEVICE_UNBIND = "false";
    /**
     * String values for a device's online state.
     */
    public static final String DEVICE_ONLINE = "online";
    public static final String DEVICE_OFFLINE = "offline";

    public static final String DEVICE_PERSON_DETECT = "person_detect";

    /**
     * 设备属性
     * 1.绑定、分享属性
     */
    public static final String DEVICE_STATUS_BIND_OR_SHARE = "device_owner";

    /**
     * 设备属性
     * 2.设备播放权限
     */
    public static final String DEVICE_STATUS_PLAY = "device_status";

    /**
     * 设备属性
     * 3.移动灵敏度
     */
    public static final String DEVICE_STATUS_MDSENSITY = "mdsensitivity";

    /**
     * 设备属性
     * 4.设备云存储
     */
    public static final String DEVICE_STATUS_CLOUD_STORAGE = "storage_status";

    /**
     * Model identifiers come in pairs, a short form and a JA- prefixed form. Some pairs differ in
     * suffix, such as Q8 with JA-Q8C and A5 with JA-A5C.
     */
    public static final String DEVICE_TYPE_770 = "770";
    public static final String DEVICE_TYPE_JA_770QR = "JA-770QR";
    public static final String DEVICE_TYPE_C9 = "C9";
    public static final String DEVICE_TYPE_JA_C9 = "JA-C9";
    public static final String DEVICE_TYPE_C9C = "C9C";
    public static final String DEVICE_TYPE_JA_C9C = "JA-C9C";
    public static final String DEVICE_TYPE_C9E = "C9E";
    public static final String DEVICE_TYPE_JA_C9E = "JA-C9E";
    public static final String DEVICE_TYPE_C9Q = "C9Q";
    public static final String DEVICE_TYPE_JA_C9Q = "JA-C9Q";
    public static final String DEVICE_TYPE_C9T = "C9T";
    public static final String DEVICE_TYPE_JA_C9T = "JA-C9T";
    public static final String DEVICE_TYPE_F2E_T = "F2E-T";
    public static final String DEVICE_TYPE_JA_F2E_T = "JA-F2E-T";
    public static final String DEVICE_TYPE_F8E = "F8E";
    public static final String DEVICE_TYPE_JA_F8E = "JA-F8E";
    public static final String DEVICE_TYPE_F8Q = "F8Q";
    public static final String DEVICE_TYPE_JA_F8Q = "JA-F8Q";
    public static final String DEVICE_TYPE_S1 = "S1";
    public static final String DEVICE_TYPE_JA_S1 = "JA-S1";
    public static final String DEVICE_TYPE_Q8 = "Q8";
    public static final String DEVICE_TYPE_JA_Q8C = "JA-Q8C";
    public static final String DEVICE_TYPE_Q5 = "Q5";
    public static final String DEVICE_TYPE_JA_Q5C = "JA-Q5C";

    /**
     * Q3H-T and Q3R-T keep the -T suffix in both forms.
     */
    public static final String DEVICE_TYPE_Q3H_T = "Q3H-T";
    public static final String DEVICE_TYPE_JA_Q3H_T = "JA-Q3H-T";
    public static final String DEVICE_TYPE_Q3R_T = "Q3R-T";
    public static final String DEVICE_TYPE_JA_Q3R_T = "JA-Q3R-T";
    public static final String DEVICE_TYPE_A5 = "A5";
    public static final String DEVICE_TYPE_JA_A5C = "JA-A5C";
    public static final String DEVICE_TYPE_A6 = "A6";
    /**
     * A6 has two prefixed forms, JA-A6E and JA-A6C.
     */
    public static final String DEVICE_TYPE_JA_A6E = "JA-A6E";
    public static final String DEVICE_TYPE_JA_A6C = "JA-A6C";

    public static final String NOTIFICATION_CLOSE_ACTION = "notification_close_action";
    public static final int NOTIFICATION_MOVE_SENSE_ID = 130;

    //默认的设备密码
    public static final String DEVICE_DEFAULT_PASSWD = "admin123";
    /**
     * FirmwareUtil.isOldVersion treats this value, compared ignoring case, as old firmware, and it
     * does the same for an empty or null version.
     */
    public static final String C9C_OLD_VERSION = "-1";
    /**
     * Same account name that DeviceUtil.conAndStart and P2POptimizer.startCamera pass literally to
     * camera.start.
     */
    public static final String DEVICE_ADMIN = "admin";
}
