package com.belvirex.linghang.mqtt;

import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.mqtt.data.event.ConnectEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;

import org.greenrobot.eventbus.EventBus;

/*
 * MQTT topic layout: one tree per camera uid and direction, so that the app never receives its own
 * requests (it subscribes only to topics the camera publishes on). All qos 1, not retained.
 *   ipc/cmd/<uid>   requests, app -> camera  (CameraStatus.PUBLIC_TOPIC_SUF; the app only publishes here,
 *                   the camera subscribes)
 *   ipc/rsp/<uid>   responses, camera -> app (CameraStatus.RSP_TOPIC_PREFIX; subscribed by
 *                   subscribeToServer(uid), and by MqttClient before each publish to ipc/cmd/<uid>)
 *   ipc/push/<uid>  motion-detection pushes (cmd 12304), camera -> app (CameraStatus.PUSH_TOPIC_PREFIX;
 *                   subscribed by subscribeSensePush(uid))
 * Payloads are JSON: cmd, cmd_type ("request" / "response"), sessionid, status (answers) and the
 * command's own keys. An answer to a request on ipc/cmd/<uid> goes to ipc/rsp/<uid> with the same cmd.
 */

/**
 * Entry points of the screens into MQTT: starting the connection and subscribing the topics of
 * a camera. Safe to call from any thread; nothing here throws.
 */
public class MqttHelper {
    private static final String TAG = "MqttHelper";

    private MqttHelper() {

    }

    private static class InnerClass {
        public static MqttHelper INSTANCE = new MqttHelper();
    }

    public static MqttHelper getInstance() {
        return InnerClass.INSTANCE;
    }

    /**
     * Starts and binds MqttService if it is not bound yet, and connects. When already connected,
     * ConnectEvent(true) is posted again so that a reloaded device list gets subscribed.
     */
    public void initMqtt() {
        LogUtil.i(TAG, "initMqtt");
        BelvirexApplication app = BelvirexApplication.getAppContext();
        if (app != null && app.getMqttService() == null) {
            try {
                app.initMqtt();
            } catch (RuntimeException e) {
                LogUtil.i(TAG, "start MqttService failed: " + e);
            }
        }
        MqttClient client = MqttClient.getInstance();
        if (client.isConnected()) {
            EventBus.getDefault().post(new ConnectEvent(true));
        } else {
            client.connect();
        }
    }

    /**
     * Subscribes the camera's answers.
     */
    public void subscribeToServer(String devUID) {
        if (TextUtils.isEmpty(devUID)) {
            return;
        }
        MqttClient.getInstance().subscribe(CameraStatus.RSP_TOPIC_PREFIX + devUID, 1);
    }

    /**
     * Stops listening to a camera (its answers and its pushes), e.g. after it was deleted.
     */
    public void unsubscribeToServer(String devUID) {
        if (TextUtils.isEmpty(devUID)) {
            return;
        }
        MqttClient.getInstance().unsubscribe(CameraStatus.RSP_TOPIC_PREFIX + devUID);
        MqttClient.getInstance().unsubscribe(CameraStatus.PUSH_TOPIC_PREFIX + devUID);
    }

    /**
     * Subscribes the camera's motion-detection pushes.
     */
    public void subscribeSensePush(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        MqttClient.getInstance().subscribe(CameraStatus.PUSH_TOPIC_PREFIX + deviceId, 1);
    }

    /**
     * The topic the answers to a request topic arrive on, or null for a topic that is not a
     * request topic.
     */
    static String responseTopicOf(String requestTopic) {
        if (requestTopic == null || !requestTopic.startsWith(CameraStatus.PUBLIC_TOPIC_SUF)) {
            return null;
        }
        return CameraStatus.RSP_TOPIC_PREFIX + requestTopic.substring(CameraStatus.PUBLIC_TOPIC_SUF.length());
    }
}
