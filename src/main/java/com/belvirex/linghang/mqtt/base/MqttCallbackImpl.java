/*
 * Bridges Paho MQTT client callbacks to the app's EventBus. Each callback wraps what it receives
 * in an event object and posts it to the default bus, so subscribers react without holding a
 * client reference. Incoming payloads go through ResponseDispatcher first, and only a non-null
 * result is posted.
 */
package com.belvirex.linghang.mqtt.base;

import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.mqtt.command.response.ResponseDispatcher;
import com.belvirex.linghang.mqtt.data.event.CallbackEvent;
import com.belvirex.linghang.mqtt.data.event.ReconnectCompleteEvent;
import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

public class MqttCallbackImpl implements MqttCallbackExtended {
    private static final String TAG = "MqttCallbackImpl";

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        LogUtil.i(TAG, "reconnect complete");

        ReconnectCompleteEvent reconnectCompleteEvent = new ReconnectCompleteEvent();
        // The flag lets subscribers tell a first connection from an automatic reconnect; both
        // cases post the same event type.
        reconnectCompleteEvent.setReconnect(reconnect);
        reconnectCompleteEvent.setServerURI(serverURI);

        EventBus.getDefault().post(reconnectCompleteEvent);
    }

    @Override
    public void connectionLost(Throwable cause) {
        LogUtil.i(TAG, "connectionLost");

        CallbackEvent callbackEvent = new CallbackEvent();
        // Type 2 marks a lost connection and type 1, set in deliveryComplete, a finished delivery,
        // so CallbackEvent subscribers must branch on this code.
        callbackEvent.setType(2);
        callbackEvent.setCause(cause);

        EventBus.getDefault().post(callbackEvent);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        LogUtil.i(topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained());
        LogUtil.i("messageArrived:" + new String(message.getPayload()));

        if (message != null && message.getPayload() != null) {
            // Bytes are decoded with the platform default charset; an empty text is dropped before
            // dispatch.
            String msg = new String(message.getPayload());
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            ResponseEvent responseEvent = ResponseDispatcher.getInstance().dispatch(msg);
            LogUtil.i("post to ui = " + responseEvent);
            // A null result from the dispatcher means nothing is posted for this message.
            if (responseEvent != null) {
                EventBus.getDefault().post(responseEvent);
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtil.i(TAG, "deliveryComplete");

        CallbackEvent event = new CallbackEvent();
        event.setType(1);
        event.setToken(token);

        EventBus.getDefault().post(event);
    }
}
