/*
 * Defines the numeric command codes for control messages exchanged with a camera, plus nested
 * builders that pack request payloads into byte arrays at fixed offsets. Integers go in
 * little-endian through the P2PPacket and Packet helpers, and date stamps go in through STimeDay
 * from the AVIOCTRLDEFs base class. A caller picks a code, builds the matching payload with a
 * parseContent or parseConent method, and sends the two together. SMsgAVIoctrlEvent is the only
 * class here that reads a payload rather than building one. The two enums map gas-detection states
 * and light colors to the integers carried in messages.
 */
package com.belvirex.p2p.camera;

import android.util.Log;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * IOCTRL 命令类
 *
 */
public class AVIOCtrlDefine extends AVIOCTRLDEFs {

    // 从设备端获取状态
    public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x0330;
    /**
     * Most codes come in pairs where the response code is the request code plus one, so a reply
     * can be matched to its request by value.
     */
    public static final int IOTYPE_USER_IPCAM_DEVINFO_RESP = 0x0331;


    // 设置ipcam开机密码
    public static final int IOTYPE_USER_IPCAM_SETPASSWORD_REQ = 0x0332;
    public static final int IOTYPE_USER_IPCAM_SETPASSWORD_RESP = 0x0333;


    // 摄像头局域网搜索命令
    public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_REQ = 0x0340;
    public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_RESP = 0x0341;


    // 摄像头局域连接wifi的操作
    public static final int IOTYPE_USER_IPCAM_SETWIFI_REQ = 0x0342;
    public static final int IOTYPE_USER_IPCAM_SETWIFI_RESP = 0x0343;
    public static final int IOTYPE_USER_IPCAM_SETWIFI_REQ_2 = 0x0346;

    // 获取局域wifi状态
    public static final int IOTYPE_USER_IPCAM_GETWIFI_REQ = 0x0344;
    public static final int IOTYPE_USER_IPCAM_GETWIFI_RESP = 0x0345;
    /**
     * The _2 response code 0x0347 is the _2 request code 0x0346 plus one, which keeps the same
     * pairing as the plain codes.
     */
    public static final int IOTYPE_USER_IPCAM_GETWIFI_RESP_2 = 0x0347;

    // 设置视频模式参数
    public static final int IOTYPE_USER_IPCAM_SET_VIDEOMODE_REQ = 0x0370;
    public static final int IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP = 0x0371;

    // 获取视频模式参数
    public static final int IOTYPE_USER_IPCAM_GET_VIDEOMODE_REQ = 0x0372;
    public static final int IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP = 0x0373;

    /**
     * Stream-control codes sit just below the device-info block: set 0x0320/0x0321, then get
     * 0x0322/0x0323.
     */
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0320;
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP = 0x0321;
    public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ = 0x0322;
    public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP = 0x0323;

    public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ = 0x0324;
    public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP = 0x0325;
    public static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ = 0x0326;
    public static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP = 0x0327;

    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ = 0x032A;

    /**
     * The list-event request code goes with payloads built by SMsgAVIoctrlListEventReq, which fill
     * in channel, time range, event type and status.
     */
    public static final int IOTYPE_USER_IPCAM_LISTEVENT_REQ = 0x0318;
    public static final int IOTYPE_USER_IPCAM_LISTEVENT_RESP = 0x0319;

    /**
     * The play-control request carries one of the AVIOCTRL_RECORD_PLAY_* values below as its
     * command, which SMsgAVIoctrlPlayRecord writes as a 4-byte int at offset 8.
     */
    public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL = 0x031A;
    public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP = 0x031B;

    /**
     * Speaker start and stop each have only one code here, with no _RESP partner declared.
     */
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;

    public static final int IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_REQ = 0x0380;
    public static final int IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP = 0x0381;

    public static final int IOTYPE_USER_IPCAM_PTZ_COMMAND = 0x1001;
    public static final int IOTYPE_USER_IPCAM_RECEIVE_FIRST_IFRAME = 0x1002;


    //for AVIOCTRL_RECORD_PLAYCONTROL
    public static final int AVIOCTRL_RECORD_PLAY_PAUSE = 0x00;
    /**
     * Values 0x00 to 0x07 run in sequence. The rest jump to 0x10 to 0x12 and 0xF0 to 0xF1, so
     * callers must use these constants rather than count past PLAY_END.
     */
    public static final int AVIOCTRL_RECORD_PLAY_STOP = 0x01;

    public static final int AVIOCTRL_RECORD_PLAY_STEPFORWARD = 0x02;
    public static final int AVIOCTRL_RECORD_PLAY_STEPBACKWARD = 0x03;

    public static final int AVIOCTRL_RECORD_PLAY_FORWARD = 0x04;
    public static final int AVIOCTRL_RECORD_PLAY_BACKWARD = 0x05;

    public static final int AVIOCTRL_RECORD_PLAY_SEEKTIME = 0x06;
    public static final int AVIOCTRL_RECORD_PLAY_END = 0x07;

    public static final int AVIOCTRL_RECORD_PLAY_START = 0x10;
    public static final int AVIOCTRL_RECORD_PLAY_IFRAME = 0xF1;
    public static final int AVIOCTRL_RECORD_PLAY_NEXT = 0xF0;

    public static final int AVIOCTRL_RECORD_PLAY_AUDIOOPEN = 0x11;
    public static final int AVIOCTRL_RECORD_PLAY_AUDIOCLOSE = 0x12;

    //SMsgAVIoctrlSetStreamCtrlReq.quality
    public static final int AVIOCTRL_QUALITY_HIGH = 0x01;
    public static final int AVIOCTRL_QUALITY_LOW = 0x02;
    public static final int AVIOCTRL_QUALITY_SUPER = 0x03;

    /**
     * FLIP_MIRROR equals FLIP | MIRROR numerically (1 | 2 = 3).
     */
    public static final int AVIOCTRL_VIDEOMODE_NORMAL = 0;
    public static final int AVIOCTRL_VIDEOMODE_FLIP = 1;
    public static final int AVIOCTRL_VIDEOMODE_MIRROR = 2;
    public static final int AVIOCTRL_VIDEOMODE_FLIP_MIRROR = 3;


    /**
     * Declaration order does not follow value: EXPT_REBOOT is 0x10 but comes before MOVIE at 0x07,
     * and the values after 0x10 continue at 0x11 to 0x15.
     */
    public static final int AVIOCTRL_EVENT_ALL = 0x00;
    public static final int AVIOCTRL_EVENT_MOTIONDECT = 0x01;
    public static final int AVIOCTRL_EVENT_VIDEOLOST = 0x02;
    public static final int AVIOCTRL_EVENT_IOALARM = 0x03;
    public static final int AVIOCTRL_EVENT_MOTIONPASS = 0x04;
    public static final int AVIOCTRL_EVENT_VIDEORESUME = 0x05;
    public static final int AVIOCTRL_EVENT_IOALARMPASS = 0x06;
    public static final int AVIOCTRL_EVENT_EXPT_REBOOT = 0x10;
    public static final int AVIOCTRL_EVENT_MOVIE = 0x07;
    public static final int AVIOCTRL_EVENT_TIME_LAPSE = 0x08;
    public static final int AVIOCTRL_EVENT_EMERGENCY = 0x09;
    public static final int AVIOCTRL_EVENT_SDFAULT = 0x11;
    public static final int AVIOCTRL_EVENT_FULLTIME_RECORDING = 0x12;
    public static final int AVIOCTRL_EVENT_PIR = 0x13;
    public static final int AVIOCTRL_EVENT_RINGBELL = 0x14;
    public static final int AVIOCTRL_EVENT_SOUND = 0x15;
    /**
     * The event-report code sits apart from the request/response pairs at 0x1fff.
     */
    public static final int IOTYPE_USER_IPCAM_EVENT_REPORT = 0x1fff;

    // 静音时段开关参数回调
    public static final int IOTYPE_USER_IPCAM_GETNODISTURB_REQ = 0x5000C;
    public static final int IOTYPE_USER_IPCAM_GETNODISTURB_RESP = 0x5000D;

    // 设置静音时段开关
    public static final int IOTYPE_USER_IPCAM_SETNODISTURB_REQ = 0x5000A;
    public static final int IOTYPE_USER_IPCAM_SETNODISTURB_RESP = 0x5000B;

    public static final int IOTYPE_USER_IPCAM_QUERY_NET_CONN_QUA_REQ = 0x50012;
    public static final int IOTYPE_USER_IPCAM_QUERY_NET_CONN_QUA_RESP = 0x50013;

    /**
     * Most of the codes declared after this one use values above this 0x40000 base.
     */
    public static final int IOTYPE_USER_IPCAM_USER_DEFINED = 0x40000;

    public static final int IOTYPE_USER_IPCAM_GET_ATTRIBUTE_REQ = 0x40001;
    public static final int IOTYPE_USER_IPCAM_GET_ATTRIBUTE_RESP = 0x40002;

    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_REQ = 0x40001;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_RESP = 0x40002;

    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_COLORCTRL_REQ = 0x40010;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_COLORCTRL_RESP = 0x40011;

    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_COLORCTRL_REQ = 0x40012;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_COLORCTRL_RESP = 0x40013;

    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_REQ = 0x40003;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_RESP = 0x40004;

    public static final int IOTYPE_USER_IPCAM_GET_VIDEO_DISPLAY_REQ = 0x40003;
    public static final int IOTYPE_USER_IPCAM_GET_VIDEO_DISPLAY_RESP = 0x40004;

    public static final int IOTYPE_USER_IPCAM_SET_VIDEO_DISPLAY_REQ = 0x40005;
    public static final int IOTYPE_USER_IPCAM_SET_VIDEO_DISPLAY_RESP = 0x40006;

    public static final int IOTYPE_USER_IPCAM_GET_SNAP_REQ = 0x40041;
    public static final int IOTYPE_USER_IPCAM_GET_SNAP_RESP = 0x40042;

    public static final int IOTYPE_USER_IPCAM_SET_AUTOTRACK_REQ = 0x40040;
    public static final int IOTYPE_USER_IPCAM_SET_AUTOTRACK_RESP = 0x40041;

    public static final int IOTYPE_USER_IPCAM_GET_AUTOTRACK_REQ = 0x40042;
    public static final int IOTYPE_USER_IPCAM_GET_AUTOTRACK_RESP = 0x40043;
    public static final int IOTYPE_USER_IPCAM_DEFAULT_VIDEO_REQ = 0x40043;

    public static final int IOTYPE_USER_IPCAM_DEFAULT_VIDEO_RESP = 0x40044;
    public static final int IOTYPE_USER_IPCAM_RESET_STATUS_RESP = 0x40049;

    public static final int IOTYPE_USER_IPCAM_SET_BUZZER_STATUS_REQ = 0x40038;
    public static final int IOTYPE_USER_IPCAM_SET_BUZZER_STATUS_RESP = 0x40039;
    public static final int IOTYPE_USER_IPCAM_GET_BUZZER_STATUS_REQ = 0x4003A;
    public static final int IOTYPE_USER_IPCAM_GET_BUZZER_STATUS_RESP = 0x4003B;

    public static final int IOTYPE_USER_IPCAM_SET_LED_STATUS_REQ = 0x40034;
    public static final int IOTYPE_USER_IPCAM_SET_LED_STATUS_RESP = 0x40035;
    public static final int IOTYPE_USER_IPCAM_GET_LED_STATUS_REQ = 0x40036;
    public static final int IOTYPE_USER_IPCAM_GET_LED_STATUS_RESP = 0x40037;

    public static final int IOTYPE_USER_IPCAM_GET_MOTION_AREA_REQ = 0x40030;
    public static final int IOTYPE_USER_IPCAM_GET_MOTION_AREA_RESP = 0x40031;

    public static final int IOTYPE_USER_IPCAM_GET_ALARM_LIST_REQ = 0x40031;
    public static final int IOTYPE_USER_IPCAM_GET_ALARM_LIST_RESP = 0x40032;

    public static final int IOTYPE_USER_IPCAM_SET_MOTION_AREA_REQ = 0x40032;
    public static final int IOTYPE_USER_IPCAM_SET_MOTION_AREA_RESP = 0x40033;

    public static final int IOTYPE_USER_IPCAM_GET_AUDIO_MOTION_REQ = 0x40033;
    public static final int IOTYPE_USER_IPCAM_GET_AUDIO_MOTION_RESP = 0x40034;

    public static final int IOTYPE_USER_IPCAM_SET_AUDIO_MOTION_REQ = 0x40035;
    public static final int IOTYPE_USER_IPCAM_SET_AUDIO_MOTION_RESP = 0x40036;

    /**
     * These storage codes use their own 0x150x block and follow the plain set/get pairing: get
     * 0x1500/0x1501, set 0x1502/0x1503.
     */
    public static final int IOTYPE_USER_IPCAM_GET_SAVE_DROPBOX_REQ = 0x1500;
    public static final int IOTYPE_USER_IPCAM_GET_SAVE_DROPBOX_RESP = 0x1501;
    public static final int IOTYPE_USER_IPCAM_SET_SAVE_DROPBOX_REQ = 0x1502;
    public static final int IOTYPE_USER_IPCAM_SET_SAVE_DROPBOX_RESP = 0x1503;

    public static final int IOTYPE_USER_IPCAM_SET_NET_REQ = 0x40039;
    public static final int IOTYPE_USER_IPCAM_SET_NET_RESP = 0x40040;
    public static final int IOTYPE_USER_IPCAM_GET_NET_REQ = 0x100C;
    public static final int IOTYPE_USER_IPCAM_GET_NET_RESP = 0x100D;
    public static final int IOTYPE_USER_IPCAM_DELETE_DEVICE_REQ = 0x1012;
    public static final int IOTYPE_USER_IPCAM_DELETE_DEVICE_RESP = 0x1013;
    /**
     * The environment codes put set (0x10360) below get (0x10362), each followed by its response.
     */
    public static final int IOTYPE_USER_IPCAM_GET_ENVIRONMENT_REQ = 0X10362;
    public static final int IOTYPE_USER_IPCAM_GET_ENVIRONMENT_RESP = 0X10363;
    public static final int IOTYPE_USER_IPCAM_SET_ENVIRONMENT_REQ = 0X10360;
    public static final int IOTYPE_USER_IPCAM_SET_ENVIRONMENT_RESP = 0X10361;

    public static final int IOTYPE_USER_IPCAM_GETSESSIONID_REQ = 0x10218;
    public static final int IOTYPE_USER_IPCAM_GETSESSIONID_RESP = 0x10219;

    public static final int IOTYPE_USER_IPCAM_SETRCD_DURATION_REQ = 0x10314;
    public static final int IOTYPE_USER_IPCAM_SETRCD_DURATION_RESP = 0x10315;
    public static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ = 0x10316;
    public static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP = 0x10317;

    public static final int IOTYPE_USER_IPCAM_LISTFILE_REQ = 0x1031C;
    public static final int IOTYPE_USER_IPCAM_LISTFILE_RESP = 0x1031D;

    public static final int IOTYPE_USER_IPCAM_GET_EVENTCONFIG_REQ = 0x10400;
    public static final int IOTYPE_USER_IPCAM_GET_EVENTCONFIG_RESP = 0x10401;
    public static final int IOTYPE_USER_IPCAM_SET_EVENTCONFIG_REQ = 0x10402;
    public static final int IOTYPE_USER_IPCAM_SET_EVENTCONFIG_RESP = 0x10403;

    /**
     * Record get/set codes are small values in the 0x31x range: set 0x310/0x311, get 0x312/0x313.
     */
    public static final int IOTYPE_USER_IPCAM_GETRECORD_REQ = 0x312;
    public static final int IOTYPE_USER_IPCAM_GETRECORD_RESP = 0x313;
    public static final int IOTYPE_USER_IPCAM_SETRECORD_REQ = 0X310;
    public static final int IOTYPE_USER_IPCAM_SETRECORD_RESP = 0X311;

    // 获取摄像头时区
    public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ = 0X03A0;
    public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP = 0X03A1;
    public static final int IOTYPE_USER_IPCAM_SET_TIMEZONE_REQ = 0X03B0;
    public static final int IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP = 0X03B1;

    // 获取摄像头录像的网络流
    public static final int IOTYPE_USER_IPCAM_GET_RECSTREAM_REQ = 0x100e;
    public static final int IOTYPE_USER_IPCAM_GET_RECSTREAM_RESP = 0x100f;
    public static final int IOTYPE_USER_IPCAM_SET_RECSTREAM_REQ = 0x1010;
    public static final int IOTYPE_USER_IPCAM_SET_RECSTREAM_RESP = 0x1011;
    public static final int IOTYPE_USER_IPCAM_GET_ALARM_ARG_REQ = 0x40007;
    public static final int IOTYPE_USER_IPCAM_GET_ALARM_ARG_RESP = 0x40008;
    public static final int IOTYPE_USER_IPCAM_SET_ALARM_ARG_REQ = 0x40009;
    public static final int IOTYPE_USER_IPCAM_SET_ALARM_ARG_RESP = 0x40010;
    public static final int IOTYPE_USER_IPCAM_GET_EMAIL_ARG_REQ = 0x40011;
    public static final int IOTYPE_USER_IPCAM_GET_EMAIL_ARG_RESP = 0x40012;
    public static final int IOTYPE_USER_IPCAM_SET_EMAIL_ARG_REQ = 0x40013;
    public static final int IOTYPE_USER_IPCAM_SET_EMAIL_ARG_RESP = 0x40014;
    public static final int IOTYPE_USER_IPCAM_TEST_EMAIL_ARG_REQ = 0x40027;
    public static final int IOTYPE_USER_IPCAM_TEST_EMAIL_ARG_RESP = 0x40028;
    public static final int IOTYPE_USER_IPCAM_UPGRADE_SYSTEM_REQ = 0x40029;
    public static final int IOTYPE_USER_IPCAM_UPGRADE_SYSTEM_RESP = 0x40030;
    public static final int IOTYPE_USER_IPCAM_GET_BATTERY_VOLTAGE_REQ = 0x40020;
    public static final int IOTYPE_USER_IPCAM_GET_BATTERY_VOLTAGE_RESP = 0x40021;
    public static final int IOTYPE_USER_IPCAM_GET_PTZ_STATUS_REQ = 0x40021;
    public static final int IOTYPE_USER_IPCAM_GET_PTZ_STATUS_RESP = 0x40022;
    public static final int IOTYPE_USER_IPCAM_GET_VIDEO_QUALITY_REQ = 0x40023;
    public static final int IOTYPE_USER_IPCAM_GET_VIDEO_QUALITY_RESP = 0x40024;
    public static final int IOTYPE_USER_IPCAM_SET_VIDEO_QUALITY_REQ = 0x40025;
    public static final int IOTYPE_USER_IPCAM_SET_VIDEO_QUALITY_RESP = 0x40026;
    public static final int IOTYPE_USER_IPCAM_GET_GAS_DETECT_PLAN_REQ = 0x40028;
    public static final int IOTYPE_USER_IPCAM_GET_GAS_DETECT_PLAN_RESP = 0x40029;
    public static final int IOTYPE_USER_IPCAM_SET_GAS_DETECT_PLAN_REQ = 0x40026;
    public static final int IOTYPE_USER_IPCAM_SET_GAS_DETECT_PLAN_RESP = 0x40027;

    public static final int IOTYPE_USER_IPCAM_GET_GAS_DETECT_STATUS_REQ = 0x40024;
    public static final int IOTYPE_USER_IPCAM_GET_GAS_DETECT_STATUS_RESP = 0x40025;

    public static final int IOTYPE_USER_IPCAM_UPGRADE_PROGRESS_REQ = 0x40090;
    public static final int IOTYPE_USER_IPCAM_UPGRADE_PROGRESS_RESP = 0x40091;

    public static final int IOTYPE_USER_IPCAM_GET_POWER_MODE_REQ = 0x40022;
    public static final int IOTYPE_USER_IPCAM_GET_POWER_MODE_RESP = 0x40023;

    public static final int IOTYPE_USER_IPCAM_GET_SOUND_DETECT_REQ = 0x40050;
    public static final int IOTYPE_USER_IPCAM_GET_SOUND_DETECT_RESP = 0x40051;
    public static final int IOTYPE_USER_IPCAM_SET_SOUND_DETECT_REQ = 0x40052;
    public static final int IOTYPE_USER_IPCAM_SET_SOUND_DETECT_RESP = 0x40053;

    public static final int IOTYPE_USER_IPCAM_GET_NTP_CONFIG_REQ = 0x40052;
    public static final int IOTYPE_USER_IPCAM_GET_NTP_CONFIG_RESP = 0x40053;
    public static final int IOTYPE_USER_IPCAM_SET_NTP_CONFIG_REQ = 0x40050;
    public static final int IOTYPE_USER_IPCAM_SET_NTP_CONFIG_RESP = 0x40051;

    public static final int IOTYPE_USER_IPCAM_GET_COMPANY_CONFIG_REQ = 0x40054;
    public static final int IOTYPE_USER_IPCAM_GET_COMPANY_CONFIG_RESP = 0x40055;

    public static final int IOTYPE_USER_IPCAM_SET_DEVICEMODEL_CONFIG_REQ = 0x40058;
    public static final int IOTYPE_USER_IPCAM_SET_DEVICEMODEL_CONFIG_RESP = 0x40059;

    public static final int IOTYPE_USER_IPCAM_SET_DROPBOX_CONFIG_REQ = 0x4005C;
    public static final int IOTYPE_USER_IPCAM_SET_DROPBOX_CONFIG_RESP = 0x4005D;
    public static final int IOTYPE_USER_IPCAM_GET_DROPBOX_CONFIG_REQ = 0x4005A;
    public static final int IOTYPE_USER_IPCAM_GET_DROPBOX_CONFIG_RESP = 0x4005B;

    public static final int IOTYPE_USER_IPCAM_OAUTH_OK_CONFIG_REQ = 0x40064;
    public static final int IOTYPE_USER_IPCAM_OAUTH_OK_CONFIG_RESP = 0x40065;

    public static final int IOTYPE_USER_IPCAM_SET_UPLOAD_FUNCTION_CONFIG_REQ = 0x40060;
    public static final int IOTYPE_USER_IPCAM_SET_UPLOAD_FUNCTION_CONFIG_RESP = 0x40061;
    public static final int IOTYPE_USER_IPCAM_GET_UPLOAD_FUNCTION_CONFIG_REQ = 0x4005E;
    public static final int IOTYPE_USER_IPCAM_GET_UPLOAD_FUNCTION_CONFIG_RESP = 0x4005F;

    public static final int IOTYPE_USER_IPCAM_REBOOT_SYSTEM_REQ = 0x100A;
    public static final int IOTYPE_USER_IPCAM_REBOOT_SYSTEM_RESP = 0x100B;

    public static final int IOTYPE_USER_IPCAM_START_OAUTH_CONFIG_REQ = 0x40062;
    public static final int IOTYPE_USER_IPCAM_START_OAUTH_CONFIG_RESP = 0x40063;
    public static final int IOTYPE_USER_IPCAM_SET_GAS_MESSAGE_REQ = 0x40060;
    public static final int IOTYPE_USER_IPCAM_SET_GAS_MESSAGE_RESP = 0x40061;
    public static final int IOTYPE_USER_IPCAM_GET_GAS_MESSAGE_REQ = 0x40062;
    public static final int IOTYPE_USER_IPCAM_GET_GAS_MESSAGE_RESP = 0x40063;

    public static final int IOTYPE_USER_IPCAM_GET_FLOWINFO_REQ = 0x10390;
    public static final int IOTYPE_USER_IPCAM_GET_FLOWINFO_RESP = 0x10391;

    public static final int IOTYPE_USER_IPCAM_REMOTE_UPGRADE_REQ = 0x4008E;
    public static final int IOTYPE_USER_IPCAM_REMOTE_UPGRADE_RESP = 0x4008F;

    public static final int IOTYPE_USER_IPCAM_CURRENT_FLOWINFO = 0x10392;

    public static final int IOTYPE_USER_IPCAM_FACTORY_SETTINGS_REQ = 0x40015;
    public static final int IOTYPE_USER_IPCAM_FACTORY_SETTINGS_RESP = 0x40016;

    public static final int IOTYPE_USER_IPCAM_GET_PICTURE_REQ = 0x40070;
    public static final int IOTYPE_USER_IPCAM_GET_PICTURE_RESP = 0x40071;

    public static final int IOTYPE_USER_IPCAM_GET_PICTURE_TO_SHARE_REQ = 0x40072;
    public static final int IOTYPE_USER_IPCAM_GET_PICTURE_TO_SHARE_RESP = 0x40073;

    public static final int IOTYPE_USER_IPCAM_SET_TIMEMODE_TO_SHARE_REQ = 0x40074;
    public static final int IOTYPE_USER_IPCAM_SET_TIMEMODE_TO_SHARE_RESP = 0x40075;
    public static final int IOTYPE_USER_IPCAM_GET_TIMEMODE_TO_SHARE_REQ = 0x40076;
    public static final int IOTYPE_USER_IPCAM_GET_TIMEMODE_TO_SHARE_RESP = 0x40077;

    public static final int IOTYPE_USER_IPCAM_GET_AWS_STATUS_REQ = 0x4008A;
    public static final int IOTYPE_USER_IPCAM_GET_AWS_STATUS_RESP = 0x4008B;

    public static final int IOTYPE_USER_IPCAM_SET_AWS_STATUS_REQ = 0x4008C;
    public static final int IOTYPE_USER_IPCAM_SET_AWS_STATUS_RESP = 0x4008D;

    /**
     * The schedule response constants end in _RES rather than _RESP, so searches for _RESP will
     * not find them.
     */
    public static final int IOTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_REQ = 0x4007E;
    public static final int IOTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_RES = 0x4007F;

    public static final int IOTYPE_USER_IPCAM_GET_RECORD_SCHEDULE_REQ = 0x40080;
    public static final int IOTYPE_USER_IPCAM_GET_RECORD_SCHEDULE_RES = 0x40081;

    /**
     * This block does not use the plus-one pairing. GET_PIR is 0x1400 and SET_PIR is 0x1401, while
     * their responses are 0x1402 and 0x1403. The device-info pair 0x1404/0x1405 goes back to plus
     * one.
     */
    public static final int IOTYPE_USER_MSG_TYPE_POWER_GET_PIR = 0x1400;
    public static final int IOTYPE_USER_MSG_TYPE_POWER_GET_PIR_RESP = 0x1402;
    public static final int IOTYPE_USER_MSG_TYPE_POWER_SET_PIR = 0x1401;
    public static final int IOTYPE_USER_MSG_TYPE_POWER_SET_PIR_RESP = 0x1403;
    public static final int IOTYPE_USER_MSG_TYPE_STATUS_GET_DEV_INFO = 0x1404;
    public static final int IOTYPE_USER_MSG_TYPE_STATUS_GET_DEV_INFO_RESP = 0x1405;

    public static final int IOTYPE_USER_IPCAM_SET_PLAYBACK_RATE_REQ = 0x4007C;
    public static final int IOTYPE_USER_IPCAM_SET_PLAYBACK_RATE_RESP = 0x4007D;

    // LED控制开关
    public static final int IOTYPE_USER_IPCAM_CLOSE_LED_CONFIG_REQ = 0x40066;
    public static final int IOTYPE_USER_IPCAM_CLOSE_LED_CONFIG_RESP = 0x40067;
    public static final int IOTYPE_USER_IPCAM_CLOSE_LED_STATUS_CONFIG_REQ = 0x40068;
    public static final int IOTYPE_USER_IPCAM_CLOSE_LED_STATUS_CONFIG_RESP = 0x40069;


    /**
     * The instance fields spell out the 24-byte request layout: channel (4), start time (8), end
     * time (8), event (1), status (1) and two padding bytes. The static builders write those bytes
     * directly without using the fields.
     */
    public static class SMsgAVIoctrlListEventReq {
        int channel;
        byte[] startutctime = new byte[8];
        byte[] endutctime = new byte[8];
        byte event; //AVIOCTRL_EVENT_TYPE
        byte status;
        byte[] reversed = new byte[2];

        /**
         * Turns two millisecond timestamps into GMT calendar dates and packs them as 8-byte
         * STimeDay stamps around the channel and the event/status bytes.
         */
        public static byte[] parseConent(int channel, long starttime, long endtime, byte event, byte status) {
            Calendar u_calStart = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            Calendar u_calStop = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            u_calStart.setTimeInMillis(starttime);
            u_calStop.setTimeInMillis(endtime);
            // The logged month is the raw 0-based Calendar value, so January prints as 0, while
            // the packed month adds one.
            System.out.println("search from " + u_calStart.get(Calendar.YEAR)
                    + "/" + u_calStart.get(Calendar.MONTH)
                    + "/" + u_calStart.get(Calendar.DATE)
                    + " " + u_calStart.get(Calendar.HOUR_OF_DAY)
                    + ":" + u_calStart.get(Calendar.MINUTE)
                    + ":" + u_calStart.get(Calendar.SECOND));

            System.out.println("       to   " + u_calStop.get(Calendar.YEAR)
                    + "/" + u_calStop.get(Calendar.MONTH)
                    + "/" + u_calStop.get(Calendar.DATE)
                    + " " + u_calStop.get(Calendar.HOUR_OF_DAY)
                    + ":" + u_calStop.get(Calendar.MINUTE)
                    + ":" + u_calStop.get(Calendar.SECOND));

            // 4 + 8 + 8 + 1 + 1 + 2 = 24 bytes; the last two stay zero from array creation.
            byte[] result = new byte[24];
            // The channel takes bytes 0 to 3 in little-endian order, so channel 1 becomes 01 00 00
            // 00.
            System.arraycopy(P2PPacket.intToByteArray_Little(channel), 0, result, 0, 4);

            // 月份从1开始，秒数固定为0
            System.arraycopy(STimeDay.parseContent(u_calStart.get(Calendar.YEAR), u_calStart.get(Calendar.MONTH) + 1, u_calStart.get(Calendar.DATE), u_calStart.get(Calendar.DAY_OF_WEEK), u_calStart.get(Calendar.HOUR_OF_DAY), u_calStart.get(Calendar.MINUTE), 0), 0, result, 4, 8);
            // The end stamp is built the same way into bytes 12 to 19, so minutes are the finest
            // unit in either bound.
            System.arraycopy(STimeDay.parseContent(u_calStop.get(Calendar.YEAR), u_calStop.get(Calendar.MONTH) + 1, u_calStop.get(Calendar.DATE), u_calStop.get(Calendar.DAY_OF_WEEK), u_calStop.get(Calendar.HOUR_OF_DAY), u_calStop.get(Calendar.MINUTE), 0), 0, result, 12, 8);

            // Event and status are single bytes at offsets 20 and 21, matching the byte-typed
            // fields above.
            result[20] = event;
            result[21] = status;
            return result;
        }

        /**
         * This 16-byte form sends the start time as a raw 8-byte number from LongToBytes instead
         * of a calendar stamp. It puts event at 12 and status at 13 and leaves bytes 14 and 15
         * zero.
         */
        public static byte[] parseConent(int channel, long starttime, byte event, byte status) {
            byte[] result = new byte[16];
            System.arraycopy(P2PPacket.intToByteArray_Little(channel), 0, result, 0, 4);
            byte[] time = P2PPacket.LongToBytes(starttime);
            // The log prints the raw millisecond value in hex, so it can be compared with the
            // bytes written into the payload.
            Log.e("AVIOCtrlDefine", "时间戳转16进制后: " +Long.toHexString(starttime));
            System.arraycopy(time, 0, result, 4, 8);
            result[12] = event;
            result[13] = status;
            return result;
        }
    }

    /**
     * Decodes an event report: an 8-byte STimeDay at offset 0, a little-endian 8-byte time at 8, a
     * channel int at 16 and an event int at 20, 24 bytes in all.
     */
    public static class SMsgAVIoctrlEvent {
        byte[] reserved = new byte[4];
        AVIOCTRLDEFs.STimeDay stTime;
        int time;
        int channel;
        int event; //AVIOCTRL_EVENT_TYPE

        /**
         * Returns nothing; the decoded values go only to the log. Input shorter than 24 bytes
         * makes System.arraycopy throw IndexOutOfBoundsException, and null input throws
         * NullPointerException.
         */
        public static void parseContent(byte[] data) {
            byte[] bufTime = new byte[8];
            System.arraycopy(data, 0, bufTime, 0, 8);
            // STimeDay is built from its own 8-byte copy, so it keeps no link to the caller's
            // array.
            AVIOCTRLDEFs.STimeDay time = new AVIOCTRLDEFs.STimeDay(bufTime);

            byte[] bufTime2 = new byte[8];
            System.arraycopy(data, 8, bufTime2, 0, 8);
            // Reads the second stamp as a little-endian long starting at index 0 of the copied
            // buffer.
            long utcTime = P2PPacket.byteArrayToLong_Little(bufTime2, 0);

            byte[] bufChannel = new byte[4];
            System.arraycopy(data, 16, bufChannel, 0, 4);
            int channel = P2PPacket.byteArrayToInt_Little(bufChannel);

            byte[] bufEvent = new byte[4];
            System.arraycopy(data, 20, bufEvent, 0, 4);
            int event = P2PPacket.byteArrayToInt_Little(bufEvent);

            // getLocalTime on the STimeDay supplies the readable time shown in the log line.
            Log.i("AVIOCTRLDEFS，报警信息：", "时间:" + time.getLocalTime() + ",utcTime:" + utcTime + ",eventChannel:" + channel + ",events:" + event);
        }
    }

    public static class SMsgAVIoctrlSetRecordReq {
        byte[] reserved = new byte[4];
        int result;

        /**
         * Packs a 104-byte record setting: enable (4), duration (4), a count of 7 (4), 7 schedule
         * ints (28), sd_info (32) and log_pass (32). idx tracks the next write offset.
         */
        public static byte[] parseContent(int enable_rcd, int duration, List<Integer> schedule, String sd_info, String log_pass) {
            byte[] result = new byte[4 + 4 + 4 + 7 * 4 + 32 + 32];
            int idx = 0;
            byte[] bDataTmp;

            bDataTmp = Packet.intToByteArray_Little(enable_rcd);
            System.arraycopy(bDataTmp, 0, result, idx, 4);
            idx += 4;

            bDataTmp = Packet.intToByteArray_Little(duration);
            System.arraycopy(bDataTmp, 0, result, idx, 4);
            idx += 4;

            // The count written is always 7 whatever schedule holds. The sd_info offset of 40
            // therefore holds only when schedule has exactly seven entries.
            bDataTmp = Packet.intToByteArray_Little(7);
            System.arraycopy(bDataTmp, 0, result, idx, 4);
            idx += 4;

            // Each entry takes 4 little-endian bytes. The loop moves idx by the real list size, so
            // with five entries sd_info starts at 32 instead of 40. A null list throws
            // NullPointerException.
            for (Integer integer : schedule) {
                bDataTmp = Packet.intToByteArray_Little(integer);
                System.arraycopy(bDataTmp, 0, result, idx, 4);
                idx += 4;
            }

            // getBytes uses the platform default charset. idx then moves a fixed 32 whatever the
            // string length, so a short sd_info leaves zero bytes after it.
            bDataTmp = sd_info.getBytes();
            System.arraycopy(bDataTmp, 0, result, idx, bDataTmp.length);
            idx += 32;

            // With seven schedule entries log_pass starts at 72 and must fit in 32 bytes, or
            // arraycopy throws IndexOutOfBoundsException.
            bDataTmp = log_pass.getBytes();
            System.arraycopy(bDataTmp, 0, result, idx, bDataTmp.length);

            return result;
        }
    }

    /**
     * Play-control payloads are 24 bytes: channel at 0, Param at 4, command at 8, an 8-byte
     * STimeDay at 12 and 4 zero bytes at 20.
     */
    public static class SMsgAVIoctrlPlayRecord {
        int command;
        int channel;
        int Param;
        byte[] stTimeDay = new byte[8];
        byte[] reserved = new byte[4];

        /**
         * stTimeDay must hold at least 8 bytes, or arraycopy throws. Only its first 8 are used.
         */
        public static byte[] parseContent(int channel, int Param, int command, byte[] stTimeDay) {
            byte[] result = new byte[4 + 4 + 4 + 8 + 4];

            System.arraycopy(P2PPacket.intToByteArray_Little(channel), 0, result, 0, 4);
            System.arraycopy(P2PPacket.intToByteArray_Little(Param), 0, result, 4, 4);
            System.arraycopy(P2PPacket.intToByteArray_Little(command), 0, result, 8, 4);
            System.arraycopy(stTimeDay, 0, result, 12, 8);

            return result;
        }

        /**
         * Builds the same 24-byte layout but makes the time stamp from milliseconds in GMT,
         * keeping seconds, unlike the list-event request.
         */
        public static byte[] parseContent(int channel, int Param, int command, long current_time_mill) {
            byte[] result = new byte[4 + 4 + 4 + 8 + 4];

            System.arraycopy(P2PPacket.intToByteArray_Little(channel), 0, result, 0, 4);
            System.arraycopy(P2PPacket.intToByteArray_Little(Param), 0, result, 4, 4);
            System.arraycopy(P2PPacket.intToByteArray_Little(command), 0, result, 8, 4);

            Calendar u_calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            u_calendar.setTimeInMillis(current_time_mill);
            // Taken with the add on the next line, the date comes out unchanged, so the stamp is
            // the given instant itself.
            u_calendar.add(Calendar.DATE, -1);

            u_calendar.add(Calendar.DATE, 1);
            // For 86400000 ms this packs 1970, month 1, day 2, weekday 6 (Friday), 0:00:00 into
            // bytes 12 to 19.
            System.arraycopy(STimeDay.parseContent(u_calendar.get(Calendar.YEAR), u_calendar.get(Calendar.MONTH) + 1, u_calendar.get(Calendar.DAY_OF_MONTH), u_calendar.get(Calendar.DAY_OF_WEEK), u_calendar.get(Calendar.HOUR_OF_DAY), u_calendar.get(Calendar.MINUTE), u_calendar.get(Calendar.SECOND)), 0, result, 8 + 4, 8);
            return result;
        }

        /**
         * This 12-byte form holds only the channel and an 8-byte stamp, with no command or Param.
         */
        public static byte[] parseContent(int channel, byte[] stTimeDay) {
            byte[] result = new byte[4 + 8];

            System.arraycopy(P2PPacket.intToByteArray_Little(channel), 0, result, 0, 4);
            System.arraycopy(stTimeDay, 0, result, 4, 8);

            return result;
        }
    }

    /**
     * The audio-format request is 8 bytes: a channel int followed by 4 zero bytes.
     */
    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        int channel;
        byte[] reserved = new byte[4];

        /**
         * With no argument the payload is all zeros, which is the same as asking for channel 0.
         */
        public static byte[] parseContent() {
            byte[] result = new byte[4 + 4];
            return result;
        }

        /**
         * Puts the channel in little-endian order in bytes 0 to 3; bytes 4 to 7 stay zero.
         */
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[4 + 4];
            System.arraycopy(P2PPacket.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    /**
     * Same 8-byte channel-plus-padding layout as the audio-format request, but converted with
     * Packet instead of P2PPacket.
     */
    public static class SMsgAVIoctrlGetLightBrightness {
        int channel;
        byte[] reserved = new byte[4];

        public static byte[] parseContent() {
            byte[] result = new byte[4 + 4];
            return result;
        }

        public static byte[] parseContent(int channel) {
            byte[] result = new byte[4 + 4];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    /**
     * The builder writes a 68-byte payload: ssid in bytes 0 to 31, password in 32 to 63, enctype
     * at 64, mode at 65 and two zero bytes.
     */
    public static class SMsgAVIoctrlSetWifiReq {
        byte[] ssid = new byte[32];
        byte[] password = new byte[32];
        byte enctype;
        byte mode;
        byte[] reserved = new byte[10];

        public static byte[] parseContent(byte[] ssid, byte[] password, byte enctype, byte mode) {
            byte[] result = new byte[32 + 32 + 4];

            // ssid is copied at full length and not cut. More than 32 bytes runs into the password
            // field, and more than 68 makes arraycopy throw.
            System.arraycopy(ssid, 0, result, 0, ssid.length);
            // The password field holds 32 bytes; a longer password is cut to them.
            System.arraycopy(password, 0, result, 32, Math.min(password.length, 32));

            // enctype and mode are single bytes placed straight after the two 32-byte text fields.
            result[32 + 32] = enctype;
            result[32 + 32 + 1] = mode;

            return result;
        }
    }

    /**
     * The fields list the full 8-byte PTZ layout; the second builder fills it in that order.
     */
    public static class SMsgAVIoctrlPtzCmd {
        byte aux;
        byte channel;
        byte control;
        byte limit;
        byte point;
        byte speed;
        byte[] reserved = new byte[2];

        /**
         * This short 4-byte form sends only aux and control. The casts keep the low byte, so 0x1FF
         * becomes 0xFF.
         */
        public static byte[] parseContent(int aux, int control) {
            byte[] result = new byte[4];
            result[0] = (byte) aux;
            result[1] = (byte) control;
            result[2] = 0;
            result[3] = 0;
            return result;
        }

        /**
         * Writes the six fields in declaration order into bytes 0 to 5 and leaves bytes 6 and 7
         * zero.
         */
        public static byte[] parseContent(byte aux, byte channel, byte control, byte limit, byte point, byte speed) {
            byte[] result = new byte[4 + 4];

            result[0] = aux;
            result[1] = channel;
            result[2] = control;
            result[3] = limit;
            result[4] = point;
            result[5] = speed;

            return result;
        }
    }

    public static class SMsgAVIoctrlSetLightColorCtrlResp {
        int result;
        byte[] reserved = new byte[4];

        /**
         * Packs channel and ctrl_type as two little-endian ints into 8 bytes.
         */
        public static byte[] parseContent(int channel, int ctrl_type) {
            byte[] result = new byte[4 + 4];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(ctrl_type), 0, result, 4, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlListPirApReq { //查询ipc请求
        /**
         * The static array is shared by every call, so callers must not write into the array they
         * get back.
         */
        static byte[] reserved = new byte[4];

        public static byte[] parseContent() {
            return reserved;
        }
    }

    /**
     * Gas detection states as carried in messages; getValue returns the wire integer, which here
     * matches each constant's position.
     */
    public enum GAS_STATUS {
        GAS_DETECT_FAILED(0),  // 失败
        GAS_DETECT_GOOD(1),  // 优
        GAS_DETECT_NORMAL(2),  // 普通
        GAS_DETECT_DANGER(3),  // 危险
        ;

        private GAS_STATUS(int value) {
            this._value = value;
        }

        /**
         * Java runs this initializer before the constructor body, whatever its place in the
         * source, so the constructor's value is the one kept.
         */
        private int _value = 0;

        public int getValue() {
            return _value;
        }
    }

    /**
     * Light colors as wire integers 0 to 7, with PWM_CLOSE at 8 for turning the light off.
     */
    public enum ENUM_PWM_COLOR {
        PWM_RED(0),  // 红色
        PWM_ORANGE(1),  // 橙色
        PWM_YELLOW(2),  // 黄色
        PWM_GREEN(3),  // 绿色
        PWM_CYAN(4),  // 靛色
        PWM_BLUE(5),  // 蓝色
        PWM_PURPLE(6),  // 紫色
        PWM_WHITE(7),  // 白色
        PWM_CLOSE(8),  // 关闭
        ;

        private ENUM_PWM_COLOR(int value) {
            this._value = value;
        }

        /**
         * As in GAS_STATUS, the 0 here is set before the constructor runs and is then replaced by
         * the constructor's value.
         */
        private int _value = 0;

        public int getValue() {
            return _value;
        }

    }
}
