package com.belvirex.linghang.mqtt.data.event;

/**
 * Posted when a connection to the broker is complete; reconnect is false on the first connect and
 * true after an automatic reconnect.
 */
public class ReconnectCompleteEvent {
    private boolean reconnect;
    private String serverURI;

    public boolean isReconnect() {
        return reconnect;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public String getServerURI() {
        return serverURI;
    }

    public void setServerURI(String serverURI) {
        this.serverURI = serverURI;
    }
}
