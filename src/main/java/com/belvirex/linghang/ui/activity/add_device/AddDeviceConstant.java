/*
 * Shared limits, request codes and intent keys for the device-adding screens. The two
 * lowercase-style limits are public static but not final, so any code can reassign them at run
 * time and every later reader sees the new value.
 */
package com.belvirex.linghang.ui.activity.add_device;

/**
 * @Describe: 设备配置常量
 */
public class AddDeviceConstant {

    public static final int MAX_LAN_CHECK_TIME = 8;//一键配置阶段

    public static final int QUERY_TO_EXCEPTION_REQUEST_CODE = 112;//错误提示页面

    public static final int QUERY_TO_WIFI_SETTING_REQUEST_CODE = 111;//手机wifi设置页面

    public static final int WAIT_FOR_ONLINE_MAX_CHECK_TIME = 15;//绑定时的上线阶段

    public static final String KEY = "key";
    public static final String SSID = "ssid";
    public static final String UID = "uid";
    public static final String DEVICE_SSID = "deviceSSId";
    /**一键配置时，最大有效次数100次*/
    public static int MAX_CONFIG_NETWORK_TIME = 100;
    /**AP配网时，最大上线检查次数50次*/
    public static int mApConnectMaxOnlineCheckTime = 50;
}
