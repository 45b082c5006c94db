package com.belvirex.linghang.mqtt.data.event;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/**
 * A Paho client callback: type 1 is a completed delivery (with its token), type 2 a lost
 * connection (with its cause).
 */
public class CallbackEvent {
    private int type;
    private Throwable cause;
    private IMqttDeliveryToken token;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Throwable getCause() {
        return cause;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    public IMqttDeliveryToken getToken() {
        return token;
    }

    public void setToken(IMqttDeliveryToken token) {
        this.token = token;
    }
}
