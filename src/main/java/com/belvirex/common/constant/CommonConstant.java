/*
 * Shared intent keys, flag values and the refresh interval used across modules.
 */
package com.belvirex.common.constant;

public class CommonConstant {

    //推送过来的通知
    public static final String INTENT_FROM_NOTIFICATION = "INTENT_FROM_NOTIFICATION";
    //推送过来的通知来的消息
    public static final String INTENT_FROM = "INTENT_FROM";

    //系统类型
    public static final String ANDROID = "android";
    public static final String DEVICE_INFO = "DEVICE_INFO";  //传递的设备信息
    public static final String REFRESH_MAIN_ACTIVITY = "OnRefresh";  //刷新主页面

    /**
     * Flag values are kept as strings, so they are compared as text rather than as booleans.
     */
    public static final String TRUE = "true";
    public static final String Y = "Y";
    public static final String ON_LINE = "onLine";  //在线离线状态

    // Application Id
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * Four seconds in milliseconds: 1000 * 4 = 4000.
     */
    public static final int REFRESH_TIME = 1000 * 4;

    public static final String SHOW_RED_PKG = "SHOW_RED_PKG";
}
