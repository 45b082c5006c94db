package com.belvirex.linghang.mqtt.data.event;

/**
 * Result of a connect to the broker: true when the connection is up, false when it failed.
 */
public class ConnectEvent {
    private boolean status;

    public ConnectEvent() {
    }

    public ConnectEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
