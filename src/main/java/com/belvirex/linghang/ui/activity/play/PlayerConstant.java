/*
 * Holds shared int codes for player handler messages, playback and network states, permission,
 * request and result codes, plus one string key, with no behavior of its own.
 */
package com.belvirex.linghang.ui.activity.play;

@SuppressWarnings({"unused"})
public class PlayerConstant {
    // The hex handler events span 0x200 to 0x206 (512 to 518), keeping them apart from the decimal
    // message and status codes below.
    public static final int HANDLER_EVENT_200 = 0x200;
    public static final int HANDLER_EVENT_201 = 0x201;
    public static final int HANDLER_EVENT_202 = 0x202;
    public static final int HANDLER_EVENT_203 = 0x203;
    public static final int HANDLER_EVENT_204 = 0x204;
    public static final int HANDLER_EVENT_205 = 0x205;
    public static final int HANDLER_EVENT_206 = 0x206;

    // Playback states run 0 to 3, and STOPPED equals an int field's default.
    public static final int PLAYBACK_STOPPED = 0;
    public static final int PLAYBACK_PLAYING = 1;
    public static final int PLAYBACK_PAUSED = 2;
    public static final int PLAYBACK_OPENING = 3;

    // Network states start at 10, so none equals a playback state.
    public static final int WIFI_CONNECTED = 10;
    public static final int MOBILE_CONNECTED = 11;
    public static final int NETWORK_CONNECTED = 12;
    public static final int NETWORK_DISCONNECTED = 13;

    public static final int MSG_SNAPSHOT_DEVICE_ITEM_BG = 100;
    public static final int MSG_DECODE_SUCCESS = 101;
    public static final int MSG_SNAPSHOT = 120;
    public static final int MSG_SETSURFACE = 121;

    // This and REQUEST_CODE_CAMERA_EDIT both equal 0x02, so they cannot be told apart by value
    // alone.
    public static final int PERMISSION_PLAYBACK_AUDIO = 0x02;
    public static final int PERMISSION_RESULT_CODE_STARTAUDIO = 0x03;

    public static final int STS_CHANGE_DEBUGINFO = 95;
    public static final int START_LISTEN_RET = 96;
    public static final int START_CHANNEL_RET = 97;
    public static final int STS_SNAPSHOT_SCANED = 98;
    public static final int STS_CHANGE_CHANNEL_STREAMINFO = 99;
    public static final int REQUEST_CODE_CAMERA_EDIT = 0x02;
    public static final int REQUEST_CODE_IMAGE_URL = 11111;
    public static final String TIMEINMILLIS = "TIMEINMILLIS";

    public static final int REQUEST_CODE_CLOUD_MORE = 1210;
    public static final int RESULT_CODE_CLOUD_MORE = 1211;
}
