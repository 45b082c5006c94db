/*
 * MQTT connection settings: broker URLs for production, development and test, plus session
 * options. getTmpMQTTServer chooses the test broker when BelvirexApplication.sForTesting is set
 * and the development broker otherwise.
 */
package com.belvirex.linghang.config;

import com.belvirex.linghang.app.BelvirexApplication;

import java.util.UUID;

public class MqttConfig {
    public static final String SERVER_IP_URL = "tcp://10.0.261.159:1883";   //MQTT服务地址(内网测试)

    public static String HEAD = "ssl://";    //MQTT服务头信息，用于配置连接不同MQTT服务器地址

    public static String SERVER_URL = "ssl://mqtt.broker.example:31638";   //现网MQTT服务器地址

    public static String DEV_SERVER_URL = "ssl://mqtt-develop.broker.example:31638";   //开发环境MQTT服务器地址
    public static String TEST_SERVER_URL = "ssl://mqtt-test.broker.example:32550";   //测试环境MQTT服务器地址

    public static String getTmpMQTTServer() {
        if (BelvirexApplication.sForTesting) {
            return TEST_SERVER_URL;
        }
        return DEV_SERVER_URL;
    }

    /**
     * Generated once when the class loads, so it stays fixed for the process but differs on each
     * launch.
     */
    public static final String CLIENT_ID = UUID.randomUUID().toString();  //MQTT客户端ID,通过UUID获取唯一码

    public static final int CONNECT_TIME_OUT = 30;  //连接超时

    public static final int HEART_BEAT_INTERVAL = 60;  //心跳间隔

    /**
     * A clean session discards subscriptions and queued messages when the client disconnects.
     */
    public static final boolean CLEAN_SESSION = true;  //清除会话，当客户端退出时清除会话

    public static final boolean AUTO_RECONNECT = true;  //断线重连

    public static final boolean RETAINED = false;   //保留消息

}
