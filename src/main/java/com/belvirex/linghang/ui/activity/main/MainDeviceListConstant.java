/*
 * Holds the shared constants for the device list screens: Handler message codes, activity request
 * codes, device type codes, server message strings and a host name list. Several numbers repeat
 * across groups, for example 2 for HANDLER_DELETE_DEVICE and MAIN_TO_SETTING_REQUEST_CODE, and 3
 * for HANDLER_FORCE_UPGRADE_APP and MAIN_TO_DETAIL_REQUEST_CODE. Each value therefore stays
 * distinct only within the channel it is used on.
 */
package com.belvirex.linghang.ui.activity.main;

public class MainDeviceListConstant {

    public static final int MSG_WAKE_UP_DEVICE = 100;/*唤醒*/
    public static final int MSG_REFRESH_DEVICE_LIST = 102;
    public static final int MSG_CLOSE_DIALOG = 103;
    public static final int MSG_ON_REFRESH = 105;


    public static final int MSG_SHOW_LOADING_DIALOG = 106;

    public static final int MSG_WAKE_UP_STATE_FAIL = 108;

    public static final int MSG_WAKE_UP_DEVICE_OFFLINE = 109;

    public static final int MSG_OPEN_LOW_POWER_DEVICE_DELAY = 112;

    public static final int MSG_GET_PUSH_MESSAGE_STATUS = 113;
    public static final int MSG_SET_PUSH_MESSAGE_STATUS = 114;

    /**
     * 0x5f is 95. MainBaseActivity sends it as the what of every debug message, in the same space
     * as relayed result codes and IO control types.
     */
    public static final int STS_CHANGE_DEBUGINFO = 0x5f;

    public static final int RESULT_QR_DUPLICATED = 4;

    public static final int DEVICE_TYEP_IPCAM = 0;
    public static final int DEVICE_TYEP_DOORPHONE = 1;
    public static final int DEVICE_TYEP_DVR = 2;

    public static final String DEVICE_ONLINE = "online";

    public static final int HANDLER_DELETE_DEVICE = 2;

    public static final String MESSAGE_SERVER_FAILED = "SERVER_FAILED";

    public static final String MESSAGE_NO_DEVICE = "NO_DEVICE";

    public static final int HANDLER_FORCE_UPGRADE_APP = 3;

    public static final int MAIN_TO_SETTING_REQUEST_CODE = 2;
    public static final int MAIN_TO_DETAIL_REQUEST_CODE = 3;

    /**
     * Bare host names, without scheme or path.
     */
    public static final String[] URLS = {
            "s3.amazonaws.com",
            "poc-vsaas.s3.amazonaws.com",
            "stg-vsaas-playback.kalayservice.com",
            "api5.tuisong.baidu.com",
            "api4.tuisong.baidu.com"};

    /**
     * request code
     */
    public static final int REQUESTCODE_LOGIN = 5;

    public static final int REQUESTCODE_ADD = 6;

    /**
     * 769 is one above the 768 request code MainBaseActivity uses for the AP connect screen, so
     * the two add-device flows return distinct results.
     */
    public static final int REQUESTCODE_ADD_DEVICE = 769;

    public static final int REQUESTCODE_PERSONINFO = 7;

    /**
     * message type for handler
     */
    public static final int HIDE_ITEM_POPUP = 51;
    public static final int HIDE_ITEM_POPUPS = 52;

    /**
     * Shares the value 1 with DEVICE_TYEP_DOORPHONE; the two are used as different kinds of code.
     */
    public static final int HANDLE_NO_DEVICE = 1;
}
