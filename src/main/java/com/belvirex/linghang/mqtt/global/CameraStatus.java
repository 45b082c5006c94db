package com.belvirex.linghang.mqtt.global;

/**
 * Globals of the camera that MQTT commands are sent to. A screen sets UID to the target camera's
 * uid just before building a command, because the command's topic is fixed when it is built.
 * The topic layout is described in MqttHelper.
 */
public class CameraStatus {
    /**
     * 请求topic前缀: commands are published to PUBLIC_TOPIC_SUF + uid.
     */
    public static final String PUBLIC_TOPIC_SUF = "ipc/cmd/";

    /**
     * 响应topic前缀: the camera answers on RSP_TOPIC_PREFIX + uid.
     */
    public static final String RSP_TOPIC_PREFIX = "ipc/rsp/";

    /**
     * 侦测推送topic前缀: the camera pushes motion alarms on PUSH_TOPIC_PREFIX + uid.
     */
    public static final String PUSH_TOPIC_PREFIX = "ipc/push/";

    public static String UID = "";//当前操作的设备uid

    public static int SESSION_ID;//单次点播会话id
}
